/*
 * Checks the card screens against the seeded rider and the guest home. The cards list and the
 * legacy card home show each stored card: one has a balance and its date, the other shows a wait
 * message instead. The card menu opens the register screen with that card, or removes the card
 * after a confirm. The guest home loads three articles in a pager that wraps both ways and
 * advances on a timer until it is destroyed. shows and page find views by their visible text.
 */
package com.jalvezo.linea_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvezo.linea_1.activitys.VCards;
import com.jalvezo.linea_1.activitys.VEvents;
import com.jalvezo.linea_1.activitys.VMain;
import com.jalvezo.linea_1.activitys.VMainGuest;
import com.jalvezo.linea_1.activitys.VRegister;
import com.jalvezo.linea_1.activitys.VStations;
import com.jalvezo.linea_1.activitys.VWelcome;
import com.jalvezo.linea_1.models.Card;
import com.jalvezo.linea_1.util.Pref;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CardsTest extends AppTest {

    /** Whether a TextView with that text stands at or below root. */
    static boolean shows(View root, String text) {
        // Checks the view itself first, then searches every child depth-first; a text that appears
        // anywhere below root is enough for a match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Returns the first pager child that contains the text, or null when no child does; only pages
     * the pager has created are searched.
     */
    private static View page(ViewPager pager, String text) {
        for (int i = 0; i < pager.getChildCount(); i++)
            if (shows(pager.getChildAt(i), text)) return pager.getChildAt(i);
        return null;
    }

    @Test
    public void cardsScreenListsTheStoredCards() {
        // signIn stores the rider and runs the launch, so the cards are already stored when VCards
        // opens; that is why no wait comes before the rows are read.
        signIn();
        VCards cards = start(VCards.class);
        RecyclerView list = cards.findViewById(R.id.list);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("Adulto", ((TextView) first.findViewById(R.id.type)).getText().toString());
        assertEquals("4012345", ((TextView) first.findViewById(R.id.number)).getText().toString());
        // Only the start of the title is checked; the date part comes out in Spanish, such as "16
        // de dic".
        assertTrue(((TextView) first.findViewById(R.id.amount_title)).getText().toString().startsWith("Saldo al 16 de dic"));
        assertEquals("12.50", ((TextView) first.findViewById(R.id.amount)).getText().toString());
        // The second card has no balance yet, so it shows this wait message and its amount block
        // is hidden.
        assertEquals("En 48 horas podrá visualizar su saldo", ((TextView) second.findViewById(R.id.amount_title)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.amount_cont).getVisibility());
    }

    @Test
    public void legacyCardHomeShowsCardsAndUpdatesOrRemovesThem() {
        signIn();
        VMain main = start(VMain.class);
        ViewPager pager = main.findViewById(R.id.cards_pager);
        // Both the adapter count and the created pages must be 2, because page() can only search
        // pages that already exist.
        waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);
        assertEquals("Nº 4012345", text(main, R.id.card_number));
        // The whole part of the balance and its decimals sit in separate TextViews, so 12.50
        // appears as "S/ 12." and "50".
        View balance = page(pager, "S/ 12.");
        assertEquals("50", ((TextView) balance.findViewById(R.id.amount_deci)).getText().toString());
        assertEquals("ADULTO", ((TextView) balance.findViewById(R.id.type)).getText().toString());
        assertNotNull(page(pager, "Nº 4098765"));
        // The bell turns into ic_campana only once the events load, so the test waits for it.
        waitFor(() -> drawable(main, R.id.events) == R.drawable.ic_campana);

        balance.findViewById(R.id.menu).performClick();
        choose("Actualizar");
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(VRegister.class.getName(), edit.getComponent().getClassName());
        // The register screen gets the chosen card as the serializable extra "card".
        assertEquals("4012345", ((Card) edit.getSerializableExtra("card")).number);

        page(pager, "Nº 4098765").findViewById(R.id.menu).performClick();
        choose("Eliminar");
        // Eliminar first asks for confirmation; the positive button sends the removal to the
        // backend.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> pager.getAdapter().getCount() == 1);
        assertEquals("Eliminado correctamente", ShadowToast.getTextOfLatestToast());
        // The card with number 4098765 is sent as id "2".
        assertEquals("2", backend.lastParams.get("/me/removeCard").get("id"));
    }

    /** The guest home opened after a launch, once its articles have loaded. */
    private ActivityController<VMainGuest> guestHome() {
        // Same guest launch as in ArticlesTest; keeping the controller lets a test destroy the
        // screen later.
        launch(false);
        ActivityController<VMainGuest> guest = Robolectric.buildActivity(VMainGuest.class).setup();
        ViewPager articles = guest.get().findViewById(R.id.articles_pager);
        // Waits for all three articles, so that wrap-around sums over three pages hold.
        waitFor(() -> articles.getAdapter().getCount() == 3);
        return guest;
    }

    @Test
    public void legacyGuestHomeShowsArticlesAndTheBellAndOpensScreens() {
        VMainGuest guest = guestHome().get();
        waitFor(() -> drawable(guest, R.id.events) == R.drawable.ic_campana);

        click(guest, R.id.register);
        assertEquals(VWelcome.class.getName(), next(guest));
        click(guest, R.id.schedules);
        assertEquals(VStations.class.getName(), next(guest));
        click(guest, R.id.events);
        assertEquals(VEvents.class.getName(), next(guest));
        // Opening the events screen clears the new-events flag in Pref.
        assertFalse(Pref.ins(app).isNewEvents());
    }

    @Test
    public void articlesPagerWrapsBothWaysAndAdvancesByItself() {
        ActivityController<VMainGuest> home = guestHome();
        VMainGuest guest = home.get();
        ViewPager articles = guest.findViewById(R.id.articles_pager);
        int at = articles.getCurrentItem();
        click(guest, R.id.articles_prev);
        // Going back from page at lands on (at + 2) % 3, so from page 0 it wraps to page 2.
        assertEquals((at + 2) % 3, articles.getCurrentItem());
        assertEquals(View.VISIBLE, guest.findViewById(R.id.articles_prev).getVisibility());
        articles.setCurrentItem(2);
        // On the last page the next arrow is gone, yet the click below still wraps to page 0.
        assertEquals(View.GONE, guest.findViewById(R.id.articles_next).getVisibility());
        click(guest, R.id.articles_next);
        assertEquals(0, articles.getCurrentItem());
        assertEquals(View.GONE, guest.findViewById(R.id.articles_prev).getVisibility());
        // Five seconds with no touch is enough for the pager to move by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(articles.getCurrentItem() != 0);

        // a closed screen's pager advances no more
        int shown = articles.getCurrentItem();
        // After destroy, ten more seconds must leave the page where it was.
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(shown, articles.getCurrentItem());
    }
}
