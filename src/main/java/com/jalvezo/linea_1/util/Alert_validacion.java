/*
 * Builds and shows a message dialog from its constructor, so creating the object displays the text
 * at once. Its only button dismisses it.
 */
package com.jalvezo.linea_1.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalvezo.linea_1.R;

public class Alert_validacion {

    public Alert_validacion(Activity objActivity, String msj){

        final Dialog dialog = new Dialog(objActivity, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain msj_validacion and btn_aceptar; otherwise findViewById returns
        // null and the setText or listener call throws.
        dialog.setContentView(R.layout.activity_alert_validacion);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        final TextView txt_msj = dialog.findViewById(R.id.msj_validacion);
        Button btnAceptar = dialog.findViewById(R.id.btn_aceptar);
        txt_msj.setText(msj);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Overrides the earlier true, so an outside touch no longer closes the dialog, while a
        // back press still can.
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Full screen width and content height, centred vertically.
        dialog.getWindow().setLayout (ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();
    }
}
