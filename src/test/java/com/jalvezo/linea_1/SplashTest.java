/*
 * Drives VSplash through its launch path against the in-process backend and checks where each path
 * ends. It covers a signed-in launch routing to VMain2 with Pref filled, the daily low-balance
 * alert, the rating screen on the 200th opening, and the retry or cancel dialog when the token or
 * verify request fails. The tests share state through Pref and through backend.requests and
 * backend.failing: a path put in failing answers 503 until failing is cleared.
 */
package com.jalvezo.linea_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalvezo.linea_1.activitys.VMain2;
import com.jalvezo.linea_1.activitys.VRating;
import com.jalvezo.linea_1.activitys.VSplash;
import com.jalvezo.linea_1.dao.SchedulesDao;
import com.jalvezo.linea_1.dao.StationDao;
import com.jalvezo.linea_1.util.Pref;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTest {

    @Test
    public void launchSyncsWithTheServerAndOpensHome() {
        Intent next = signIn();

        assertEquals(VMain2.class.getName(), next.getComponent().getClassName());
        Pref pref = Pref.ins(app);
        assertEquals(1, pref.getOpenings());
        // The backend's get_token answers a random UUID with its dashes removed, which is 32 hex
        // characters; /verify and /events refuse any token_bmc of another shape.
        assertEquals(32, pref.getString("token_bmc_Splash").length());
        assertTrue(pref.getVerify().logged);
        assertEquals("4012345", pref.getVerify().cards.get(0).number);
        // Only one /stations download happens. /verify sets update_schedules when the client sends
        // no schedules_version or an older one, and the stored version below then matches the
        // backend's.
        assertEquals(Collections.frequency(backend.requests, "/stations"), 1);
        assertEquals(3, pref.getSchedulesVersion());
        assertEquals(3, new StationDao(app).listarStation().size());
        // Uses the argument order of StationsTest: a station id, then a day type (1 weekday, 2
        // Saturday, 3 Sunday or holiday).
        assertFalse(new SchedulesDao(app).listarSchedules(2, 3).isEmpty());
        // The backend adds card_balance_alert for every active card (state other than 0) whose
        // amount is below its low_balance seed value.
        assertTrue(pref.isCardBalanceAlertShown());
    }

    @Test
    public void versionIsShownAndTheBalanceAlertComesOnceADay() {
        signIn();
        Dialog alert = ShadowDialog.getLatestDialog();
        // Text built by the backend's format "Tu tarjeta Nº %s tiene saldo bajo: S/ %.2f".
        assertTrue(message(alert).contains("saldo bajo"));

        VSplash splash = start(VSplash.class);
        assertEquals("v4.3.1", text(splash, R.id.version));
        waitForStart(splash);
        // The latest dialog is still the first one, so the second launch on the same day opened no
        // new alert.
        assertEquals(alert, ShadowDialog.getLatestDialog());
        // the schedules are current now, so no second download
        assertEquals(Collections.frequency(backend.requests, "/stations"), 1);
    }

    @Test
    public void twoHundredLaunchesAskForARating() {
        // After 199 openings, the next launch counts the 200th and routes to VRating instead of
        // VMain2.
        Pref.ins(app).setOpenings(199);
        assertEquals(VRating.class.getName(), launch(false).getComponent().getClassName());
        assertEquals(200, Pref.ins(app).getOpenings());
    }

    @Test
    public void refusedTokenAsksToRetryOrCancel() {
        // The backend answers this path with status 503 and ok:false, and the dialog message
        // carries that status.
        backend.failing.add("/bitmindstoken/get_token");
        VSplash splash = start(VSplash.class);
        Dialog dialog = waitForDialog(null);
        assertTrue(message(dialog).contains("503"));

        // Failures are cleared before the positive button is pressed, so the retry succeeds and
        // routing goes on to VMain2.
        backend.failing.clear();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(VMain2.class.getName(), waitForStart(splash).getComponent().getClassName());

        backend.failing.add("/bitmindstoken/get_token");
        VSplash second = start(VSplash.class);
        press(waitForDialog(dialog), DialogInterface.BUTTON_NEGATIVE);
        // The negative button finishes the splash instead of retrying.
        assertTrue(second.isFinishing());
    }

    @Test
    public void failingVerifyRetriesOnceSilentlyThenAsks() {
        // The backend records each path in requests before it checks failing, so the count below
        // includes every failed attempt.
        backend.failing.add("/verify");
        VSplash splash = start(VSplash.class);
        Dialog dialog = waitForDialog(null);
        assertEquals(app.getString(R.string.error_conexion), message(dialog));
        // setNumeroConexiones counts from 0 and the dialog waits until it passes 1
        assertEquals(3, Collections.frequency(backend.requests, "/verify"));
        assertFalse(Pref.ins(app).hasVerify());
        // While the dialog waits, no verify result is stored and no next activity is started.
        assertNull(shadowOf(splash).getNextStartedActivity());

        backend.failing.clear();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNotEquals(null, waitForStart(splash));
        assertTrue(Pref.ins(app).hasVerify());
    }
}
