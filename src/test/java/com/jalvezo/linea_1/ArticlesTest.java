/*
 * Drives the articles screen against the local backend and checks that three articles load with a
 * placeholder image. A tap on an article should open its link and record one hit for it. When the
 * token request fails, the screen asks in a dialog and closes on the negative answer. When verify
 * fails, it shows a retry button that reloads the list.
 */
package com.jalvezo.linea_1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvezo.linea_1.activitys.VArticles;

import org.junit.Test;

public class ArticlesTest extends AppTest {

    @Test
    public void articlesAreListedAndATapOpensTheArticleAndCountsAHit() {
        // Runs the launch with no signed-in user and no balance alert to accept, so the screen
        // opens as a guest.
        launch(false);
        VArticles articles = start(VArticles.class);
        RecyclerView list = articles.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 3);
        ImageView pic = list.getChildAt(0).findViewById(R.id.pic);
        // The first article's image is still the big placeholder drawable, since it is checked
        // right after the list appears.
        assertEquals(R.drawable.ph_image_big, shadowOf(pic.getDrawable()).getCreatedFromResId());

        // The second row is article id 2; the wait below needs the backend to count exactly one
        // hit for it.
        list.getChildAt(1).performClick();
        Intent open = waitForStart(articles);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.transit.example/noticias/recarga", open.getDataString());
        waitFor(() -> backend.articleHits.getOrDefault(2, 0) == 1);
    }

    @Test
    public void tokenFailureAsksAndVerifyFailureOffersARetry() {
        launch(false);
        // Only the token request fails here, so the screen's first failure is the one that raises
        // the dialog.
        backend.failing.add("/bitmindstoken/get_token");
        VArticles refused = start(VArticles.class);
        Dialog dialog = waitForDialog(null);
        // Cleared before pressing, so no later request made by this test fails.
        backend.failing.clear();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(true, refused.isFinishing());

        backend.failing.add("/verify");
        VArticles articles = start(VArticles.class);
        ViewGroup box = articles.findViewById(R.id.box);
        // The box's first child is its spinner and its second is the retry button.
        Button retry = (Button) box.getChildAt(1);
        // the box is hidden and its spinner shown until it is set to its error state
        waitFor(() -> box.getVisibility() == View.VISIBLE && box.getChildAt(0).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        backend.failing.clear();
        // With failures cleared, this retry should succeed, fill the list with three rows and hide
        // the box again.
        retry.performClick();
        RecyclerView list = articles.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(View.GONE, box.getVisibility());
    }
}
