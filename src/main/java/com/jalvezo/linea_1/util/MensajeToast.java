package com.jalvezo.linea_1.util;

import android.app.Activity;
import android.widget.Toast;

public class MensajeToast {

    /**
     * Shows the given text for the long toast duration.
     */
    public void showToast(Activity objeto, String nombre_estacion){

        Toast.makeText(objeto, nombre_estacion,Toast.LENGTH_LONG).show();
    }
}
