/*
 * Covers the rating screen. Stars are required, the comment is capped at 250 characters, and a
 * valid rating is posted to /ratings/create before the thank-you screen opens. A failed post shows
 * a retry view inside the box, and pressing it after the backend recovers sends exactly one
 * rating.
 */
package com.jalvezo.linea_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.jalvezo.linea_1.activitys.VRating;
import com.jalvezo.linea_1.activitys.VSuccess;
import com.jalvezo.linea_1.util.Pref;

import java.util.Collections;

import org.junit.Test;

public class RatingTest extends AppTest {

    private static String repeat(int n) {
        // Builds n 'a' characters by replacing the nul chars of a new array; n of 0 gives an empty
        // string.
        return new String(new char[n]).replace('\0', 'a');
    }

    @Test
    public void ratingIsCheckedThenSentAndThanked() {
        signIn();
        VRating rating = start(VRating.class);
        click(rating, R.id.send);
        // With no stars set, the screen asks for them before checking anything else.
        assertEquals("Elige el número de estrellas", message(waitForDialog(null)));

        ((RatingBar) rating.findViewById(R.id.stars)).setRating(4);
        ((acs.Field) rating.findViewById(R.id.comment)).setText(repeat(251));
        click(rating, R.id.send);
        // A 251-character comment trips the cap with no request made, while the 250-character one
        // below is accepted.
        assertEquals("El comentario debe tener un máximo de 250 caracteres", message(waitForDialog(null)));
        assertEquals(0, Collections.frequency(backend.requests, "/ratings/create"));

        ((acs.Field) rating.findViewById(R.id.comment)).setText(repeat(250));
        click(rating, R.id.send);
        Intent thanks = waitForStart(rating);
        assertEquals(VSuccess.class.getName(), thanks.getComponent().getClassName());
        assertEquals("¡Muchas gracias!", thanks.getStringExtra("title"));
        // Stars reach the backend as float text "4.0", and the signed-in user's id as "1".
        assertEquals("4.0", backend.ratings.get(0).get("stars"));
        assertEquals("1", backend.ratings.get(0).get("id_user"));
        // A signed-in rating ends with the openings count at zero; the failed guest send below
        // leaves it at one.
        assertEquals(0, Pref.ins(app).getOpenings());
    }

    @Test
    public void failedSendOffersARetry() {
        launch(false);
        backend.failing.add("/ratings/create");
        VRating rating = start(VRating.class);
        ((RatingBar) rating.findViewById(R.id.stars)).setRating(5);
        click(rating, R.id.send);
        // The retry control is the box's second child; it is fetched before sending so the wait
        // can watch it.
        View retry = ((ViewGroup) rating.findViewById(R.id.box)).getChildAt(1);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(1, Pref.ins(app).getOpenings());
        backend.failing.clear();
        retry.performClick();
        assertTrue(waitForStart(rating) != null);
        // One stored rating shows the failed attempt saved nothing and the retry saved once.
        assertEquals(1, backend.ratings.size());
    }
}
