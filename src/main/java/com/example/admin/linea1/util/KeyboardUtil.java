/*
 * Hides the soft keyboard of the window that holds the given view, by passing that view's window
 * token to the system input method service.
 */
package com.example.admin.linea1.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of a view.
 */
public class KeyboardUtil {

    public static void removeKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
