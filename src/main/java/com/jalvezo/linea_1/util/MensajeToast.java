/*
 * Shows the given text as a long-duration Toast on the given activity.
 */
package com.jalvezo.linea_1.util;

import android.app.Activity;
import android.widget.Toast;

public class MensajeToast {

    public void showToast(Activity objeto, String mensaje){

        Toast.makeText(objeto, mensaje,Toast.LENGTH_LONG).show();
    }
}
