/*
 * Stand-in for the acs UI library's Toast (no registry serves that library): a toast with the
 * text, its background colour telling success, warning and danger apart.
 */
package acs;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class Toast {

    public static void success(Context context, String text) { show(context, text, "#2E7D32"); }
    public static void success(Context context, int resId) { success(context, context.getString(resId)); }
    public static void warning(Context context, String text) { show(context, text, "#E65100"); }
    public static void warning(Context context, int resId) { warning(context, context.getString(resId)); }
    public static void danger(Context context, String text) { show(context, text, "#C62828"); }
    public static void danger(Context context, int resId) { danger(context, context.getString(resId)); }

    private static void show(Context context, String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor(color));
        view.setPadding(32, 24, 32, 24);
        android.widget.Toast toast = android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
