/*
 * Builds a WebView that loads the terms page from Api.URL_TERMS and shows it as the body of a
 * dialog whose only button, "Aceptar", just closes it.
 */
package com.jalvezo.linea_1.util;

import android.app.Activity;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the terms page in a dialog.
 */
public class Alert_Terminos {
    private Activity activity;

    public Alert_Terminos(Activity activity) {
        this.activity = activity;
    }

    public void verTerminos() {
        WebView web = new WebView(activity);
        // The page starts loading before the dialog is shown, so it may still be blank when the
        // dialog first appears.
        web.loadUrl(Api.URL_TERMS);
        new AlertDialog.Builder(activity)
                .setView(web)
                .setPositiveButton("Aceptar", null)
                .show();
    }
}
