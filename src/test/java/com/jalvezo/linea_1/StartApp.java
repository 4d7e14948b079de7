/*
 * Resolves the launcher activity from the package manager's launch intent, starts it, then starts
 * the activity its routing intent names and gives that screen three seconds. It then walks the
 * decor view for visible texts and draws the decor view into a bitmap. Native graphics mode lets
 * that drawing produce real pixels.
 */
package com.jalvezo.linea_1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (README): launches the manifest's launcher activity against the backend
 * stand-in, lets it route on, prints the screen it reached with its visible texts and saves a PNG
 * of it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Activity splash = start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        Intent next = waitForStart(splash);
        // The routing intent itself is passed on, so the next screen gets its extras.
        Activity screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        long end = System.currentTimeMillis() + 3000;
        // The condition turns true only after three wall-clock seconds, so this serves as a fixed
        // wait for the screen to settle.
        waitFor(() -> System.currentTimeMillis() > end);

        System.out.println(screen.getClass().getSimpleName() + " reached from " + splash.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; createBitmap throws if either side
        // is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    /**
     * Prints depth-first in child order. A view that is not shown (itself or an ancestor not
     * visible) cuts off its whole subtree. Every TextView with non-empty text prints, buttons
     * included.
     */
    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
