/*
 * Drives the alert helpers on a welcome screen and records each callback answer in order. OK on
 * the info alert gives true, the confirm's negative button gives false, and cancelling a confirm
 * as back would also gives false. The test then checks that the validation dialog shows its text
 * and closes on its accept button, and that the toast helper shows the given text.
 */
package com.jalvezo.linea_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.jalvezo.linea_1.activitys.VWelcome;
import com.jalvezo.linea_1.listeners.LL;
import com.jalvezo.linea_1.util.Alert;
import com.jalvezo.linea_1.util.Alert_validacion;
import com.jalvezo.linea_1.util.MensajeToast;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DialogsTest extends AppTest {

    @Test
    public void alertsReportOkCancelAndBackAndTheValidationDialogCloses() {
        VWelcome screen = start(VWelcome.class);
        List<Boolean> answers = new ArrayList<>();
        // A single callback is shared by all three alerts, so the answers list order follows the
        // order of the presses below.
        LL<Boolean> callback = new LL<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                answers.add(ok);
            }
        };
        Alert.info(screen, "Aviso", "Hecho", callback);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Hecho", message(info));
        press(info, DialogInterface.BUTTON_POSITIVE);
        Alert.confirm(screen, "¿Seguro?", callback);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        Alert.confirm(screen, "¿Seguro?", callback);
        // A cancel is reported through the main looper, so the looper is idled before the answers
        // are compared.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false, false), answers);

        // The constructor alone shows the dialog; no show call is needed.
        new Alert_validacion(screen, "Revise sus datos");
        Dialog validation = ShadowDialog.getLatestDialog();
        assertEquals("Revise sus datos", ((TextView) validation.findViewById(R.id.msj_validacion)).getText().toString());
        assertTrue(validation.isShowing());
        // The accept button dismisses the dialog without any callback being passed.
        validation.findViewById(R.id.btn_aceptar).performClick();
        assertFalse(validation.isShowing());

        new MensajeToast().showToast(screen, "Estación Central");
        assertEquals("Estación Central", ShadowToast.getTextOfLatestToast());
    }
}
