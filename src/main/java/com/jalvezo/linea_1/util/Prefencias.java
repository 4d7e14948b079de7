/*
 * Reads and writes string values in a private shared-preferences file of its own, named
 * "Prefencias", so they never mix with Pref's values.
 */
package com.jalvezo.linea_1.util;

import android.content.Context;

/**
 * Plain string preferences, kept apart from Pref's file.
 */
public class Prefencias {
    private static final String PREF_NAME = "Prefencias";

    public void setSharedPreferences(Context context, String key, String value) {
        // apply() commits the change in memory at once and writes it to disk in the background,
        // without blocking the caller.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getSharedPreferences(Context context, String key, String fallback) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, fallback);
    }
}
