package com.jalvezo.linea_1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;

import com.jalvezo.linea_1.activitys.VSplash;
import com.jalvezo.linea_1.database.DatabaseManager;
import com.jalvezo.linea_1.models.User;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.Pref;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part for every test: the backend stand-in on 127.0.0.1, Api pointed at it through
 * its setting, Picasso's provider, and the app's singletons reset between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;
    protected Application app;

    @Before
    public void startHost() throws Exception {
        backend = new Backend();
        System.setProperty("linea1.api.url", backend.start());
        for (Class<?> c : new Class<?>[]{Api.class, Pref.class, DatabaseManager.class, EventBus.class})
            for (Field f : c.getDeclaredFields())
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
        // ButterKnife re-enables clicks from a posted runnable that a test's end may drop
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopHost() {
        backend.stop();
    }

    /**
     * Runs the main looper, the clock moving on with real time (Picasso batches its results on a
     * delay), until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
    }

    /** Waits for the activity to start another one and gives that intent. */
    public static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screen the activity started last, by class name. */
    public static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    /** Waits for a new dialog other than the one given and gives it. */
    public static Dialog waitForDialog(Dialog previous) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the item of that title in the popup menu shown last. */
    public static void choose(String title) {
        android.view.Menu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++)
            if (title.contentEquals(menu.getItem(i).getTitle()))
                ((com.android.internal.view.menu.MenuItemImpl) menu.getItem(i)).invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int drawable(Activity activity, int id) {
        return shadowOf(((android.widget.ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Signs in the seeded rider and runs the launch, which stores the rider's Verify, accepting the
     * low-balance alert; gives the screen the splash opened.
     */
    public Intent signIn() {
        User user = new com.google.gson.Gson().fromJson("{\"id\":1,\"name\":\"Ana Torres\",\"card_number\":\"4012345\"}", User.class);
        user.token = backend.session(0);
        Pref.ins(app).setUser(user);
        return launch(true);
    }

    /** Runs the launcher until it routes on, answering OK to a balance alert when told to. */
    public Intent launch(boolean acceptAlert) {
        VSplash splash = start(VSplash.class);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                || (acceptAlert && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        if (next[0] == null) {
            press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
            next[0] = waitForStart(splash);
        }
        return next[0];
    }
}
