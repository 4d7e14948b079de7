/*
 * Covers the home screens and the welcome screen: what the guest and signed-in homes show, where
 * each button leads, the account menu, and how open screens react to event-bus messages. The
 * session is set with launch(false) or signIn() before a screen starts. next(screen) is compared
 * with the class name of the screen each click should open, so every click is checked straight
 * after it. The backend's recorded request paths let tests wait for background /events loads
 * before asserting.
 */
package com.jalvezo.linea_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalvezo.linea_1.activitys.VArticles;
import com.jalvezo.linea_1.activitys.VCards;
import com.jalvezo.linea_1.activitys.VEvents;
import com.jalvezo.linea_1.activitys.VLogin;
import com.jalvezo.linea_1.activitys.VMain;
import com.jalvezo.linea_1.activitys.VMain2;
import com.jalvezo.linea_1.activitys.VMainGuest;
import com.jalvezo.linea_1.activitys.VRegister;
import com.jalvezo.linea_1.activitys.VSplash;
import com.jalvezo.linea_1.activitys.VStations;
import com.jalvezo.linea_1.activitys.VWelcome;
import com.jalvezo.linea_1.util.CustomMessageEvent;
import com.jalvezo.linea_1.util.NotiNewEvent;
import com.jalvezo.linea_1.util.Pref;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void guestHomeShowsTheGuestPanelTheNewestEventAndOpensEachScreen() {
        VMain2 home = start(VMain2.class, launch(false));
        // The newest event arrives in the background, so the test waits for its view to show. Its
        // id 7 is then saved as the last seen event.
        waitFor(() -> home.findViewById(R.id.event).getVisibility() == View.VISIBLE);
        assertEquals("Servicio extendido por Navidad", text(home, R.id.event));
        assertEquals(7, Pref.ins(app).getLastEvent());
        // A guest sees the guest panel, while the card panel and the account menu stay hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_guest).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.card_cont).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.menu).getVisibility());

        // For a guest the center panel opens the welcome screen. For a signed-in rider it opens
        // the cards screen, as checked below.
        click(home, R.id.center);
        assertEquals(VWelcome.class.getName(), next(home));
        click(home, R.id.articles);
        assertEquals(VArticles.class.getName(), next(home));
        click(home, R.id.event);
        assertEquals(VEvents.class.getName(), next(home));
        click(home, R.id.schedules);
        assertEquals(VStations.class.getName(), next(home));
        click(home, R.id.web);
        assertEquals("https://www.transit-app.example/", shadowOf(home).getNextStartedActivity().getDataString());
        click(home, R.id.guide);
        // The guide address is built from the API base URL passed in as the linea1.api.url system
        // property.
        assertEquals(System.getProperty("linea1.api.url") + "/uploads/guia.pdf",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void signedInHomeShowsTheFirstCardOrItsPendingText() {
        VMain2 home = start(VMain2.class, signIn());
        // Signed in, the home shows the first card's number and its balance in soles.
        assertEquals("4012345", text(home, R.id.card_number));
        assertEquals("S/ 12.50", text(home, R.id.card_amount));
        assertEquals(View.VISIBLE, home.findViewById(R.id.menu).getVisibility());
        click(home, R.id.center);
        assertEquals(VCards.class.getName(), next(home));

        // Removing the backend rider's first card makes the next card the first one. For that card
        // the home shows the pending text and hides the amount.
        backend.riders.get(0).getAsJsonArray("cards").remove(0);
        VMain2 pending = start(VMain2.class, launch(false));
        assertEquals("4098765", text(pending, R.id.card_number));
        assertEquals("En 48 horas podrá visualizar su saldo", text(pending, R.id.card_amount_title));
        assertEquals(View.GONE, pending.findViewById(R.id.card_amount).getVisibility());
    }

    @Test
    public void welcomeOpensRegisterOrLoginOrSkipsToHome() {
        VWelcome welcome = start(VWelcome.class);
        click(welcome, R.id.register);
        assertEquals(VRegister.class.getName(), next(welcome));
        click(welcome, R.id.login);
        assertEquals(VLogin.class.getName(), next(welcome));

        click(welcome, R.id.menu);
        // Choosing Saltar stores that the welcome was skipped, opens the home, and finishes the
        // welcome screen.
        choose("Saltar");
        assertTrue(Pref.ins(app).isOmittedWelcome());
        assertEquals(VMain2.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void menuUpdatesTheAccountOrLogsOutAndBackCloses() {
        VMain2 home = start(VMain2.class, signIn());
        click(home, R.id.menu);
        choose("Actualizar cuenta");
        assertEquals(VRegister.class.getName(), next(home));

        click(home, R.id.menu);
        choose("Cerrar sesión");
        // Logging out clears both the logged user and the verify data, then opens the splash with
        // FLAG_ACTIVITY_CLEAR_TASK set.
        assertFalse(Pref.ins(app).getUser().logged());
        assertFalse(Pref.ins(app).hasVerify());
        Intent splash = shadowOf(home).getNextStartedActivity();
        assertEquals(VSplash.class.getName(), splash.getComponent().getClassName());
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        VLogin login = start(VLogin.class);
        // The back view on login and on stations finishes the screen.
        click(login, R.id.back);
        assertTrue(login.isFinishing());
        VStations stations = start(VStations.class);
        click(stations, R.id.back);
        assertTrue(stations.isFinishing());
    }

    @Test
    public void busMessagesSendScreensToTheSplashOrRedrawTheBell() {
        signIn();
        VMain main = start(VMain.class);
        VMainGuest guest = start(VMainGuest.class);
        VMain2 home = start(VMain2.class);
        // Three /events requests are awaited before the events and stations screens start, so
        // later counts start from a known value.
        waitFor(() -> Collections.frequency(backend.requests, "/events") == 3);
        VEvents events = start(VEvents.class);
        VStations stations = start(VStations.class);

        // With the new-events flag off, a NotiNewEvent redraws the bell on both main screens with
        // the inactive icon. It also leads to a fourth /events request.
        Pref.ins(app).setNewEvents(false);
        EventBus.getDefault().post(new NotiNewEvent());
        assertEquals(R.drawable.notificaci_n_desactivada, drawable(main, R.id.events));
        assertEquals(R.drawable.notificaci_n_desactivada, drawable(guest, R.id.events));
        waitFor(() -> Collections.frequency(backend.requests, "/events") == 4);

        // screens that were left no longer answer
        Activity[] gone = new Activity[]{Robolectric.buildActivity(VMain.class).setup().destroy().get(),
                Robolectric.buildActivity(VEvents.class).setup().destroy().get(),
                Robolectric.buildActivity(VStations.class).setup().destroy().get()};
        // The sesion message sends every live screen to the splash and finishes it. The screens
        // built and destroyed above must start nothing.
        EventBus.getDefault().post(new CustomMessageEvent("sesion"));
        for (Activity screen : new Activity[]{main, guest, events, stations}) {
            assertEquals(VSplash.class.getName(), next(screen));
            assertTrue(screen.isFinishing());
        }
        for (Activity screen : gone) assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
