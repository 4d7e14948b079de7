/*
 * Drives the login screen against the test backend. The send button appears only with both fields
 * filled, and the document's length and input type follow the chosen document type. The card must
 * pass its own checks first. The backend's answer then decides between storing the rider, going on
 * to register, asking to retry, or a connection toast. Requests are counted by their /auth/login
 * path, which is how the tests tell a local refusal from a sent request.
 */
package com.jalvezo.linea_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.jalvezo.linea_1.activitys.VLogin;
import com.jalvezo.linea_1.activitys.VRegister;
import com.jalvezo.linea_1.activitys.VSplash;
import com.jalvezo.linea_1.models.User;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.Pref;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    private VLogin open() {
        launch(false);
        return start(VLogin.class);
    }

    private static void documentType(VLogin login, int position) {
        AutoCompleteTextView select = login.findViewById(R.id.select_documents);
        // Calls the select's item listener directly, passing the position as both position and id,
        // so no dropdown has to open.
        select.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    private static void fill(VLogin login, String document, String card) {
        ((EditText) login.findViewById(R.id.document)).setText(document);
        ((EditText) login.findViewById(R.id.card_number)).setText(card);
    }

    /**
     * Returns the running total of /auth/login requests, not the count for this one try, so a try
     * refused locally leaves the total unchanged. Toasts are reset first so the latest toast
     * belongs to this try.
     */
    private int tries(VLogin login, String document, String card) {
        ShadowToast.reset();
        fill(login, document, card);
        click(login, R.id.go_on);
        waitFor(() -> login.findViewById(R.id.box).getVisibility() == View.GONE);
        return Collections.frequency(backend.requests, "/auth/login");
    }

    @Test
    public void loginStoresTheRiderAndRestartsAtTheSplash() {
        VLogin login = open();
        // With fields empty only the inactive button shows, and one empty field still keeps go_on
        // hidden.
        assertEquals(View.VISIBLE, login.findViewById(R.id.go_off).getVisibility());
        fill(login, "45678912", "");
        assertEquals(View.GONE, login.findViewById(R.id.go_on).getVisibility());
        fill(login, "45678912", "4012345");
        assertEquals(View.VISIBLE, login.findViewById(R.id.go_on).getVisibility());
        // Login must replace the Api instance, so the old one is kept for an identity check.
        Api before = Api.ins(app);

        click(login, R.id.go_on);
        Intent next = waitForStart(login);
        assertEquals(VSplash.class.getName(), next.getComponent().getClassName());
        User me = Pref.ins(app).getUser();
        assertEquals("Ana Torres", me.name);
        assertTrue(me.logged());
        assertNotSame(before, Api.ins(app));
    }

    @Test
    public void documentRulesPerTypeAndCardLength() {
        VLogin login = open();
        EditText document = login.findViewById(R.id.document);
        documentType(login, 2);
        // Type 2 uses input type 1, the text class, with a 12-character limit. Type 3 uses input
        // type 2, the number class.
        assertEquals(1, document.getInputType());
        assertEquals(12, ((InputFilter.LengthFilter) document.getFilters()[0]).getMax());
        documentType(login, 3);
        assertEquals(2, document.getInputType());

        // Under type 3, a 6-digit and a 9-digit card are refused by the card check, and a 10-digit
        // document gets the limit message. An 11-digit document with an 8-digit card is the first
        // request sent.
        assertEquals(0, tries(login, "12345678901", "401234"));
        assertEquals("Ingrese un número de tarjeta válido", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tries(login, "12345678901", "401234567"));
        assertEquals(0, tries(login, "1234567890", "4012345"));
        assertEquals(app.getString(R.string.limite_cart), ShadowToast.getTextOfLatestToast());
        assertEquals(1, tries(login, "12345678901", "40123456"));

        documentType(login, 0);
        // Type 0 sends both 7-digit and 8-digit documents, bringing the total to 2.
        assertEquals(1, tries(login, "1234567", "4012345"));
        assertEquals(2, tries(login, "12345678", "4012345"));
        int sent = 2;
        // For types 1 and 2, 4 digits is refused while 5 and 12 digits are sent. Each pass adds
        // two requests, so the total goes 2 to 4, then 4 to 6.
        for (int type : new int[]{1, 2}) {
            documentType(login, type);
            assertEquals(sent, tries(login, "1234", "4012345"));
            assertEquals(++sent, tries(login, "12345", "4012345"));
            assertEquals(++sent, tries(login, "123456789012", "4012345"));
        }
    }

    @Test
    public void riderWithoutEmailGoesOnToRegister() {
        // An empty email makes a successful login go on to registration. The typed user is passed
        // as userTemp, and nothing is stored as logged in.
        backend.riders.get(0).addProperty("email", "");
        VLogin login = open();
        fill(login, "45678912", "4012345");
        click(login, R.id.go_on);
        Intent next = waitForStart(login);
        assertEquals(VRegister.class.getName(), next.getComponent().getClassName());
        assertEquals("45678912", ((User) next.getSerializableExtra("userTemp")).document);
        assertTrue(!Pref.ins(app).getUser().logged());
    }

    @Test
    public void unknownRiderIsAskedToRetryOrRegisterAndOtherFailuresToast() {
        VLogin login = open();
        fill(login, "11111111", "4012345");
        click(login, R.id.go_on);
        // waitForDialog(null) takes the first dialog. Below, the earlier dialog is passed so that
        // a newer one is awaited.
        Dialog dialog = waitForDialog(null);
        assertEquals("Sus datos no se encuentran registrados", message(dialog));
        // The positive choice retries by clearing both fields.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("", text(login, R.id.document));
        assertEquals("", text(login, R.id.card_number));

        fill(login, "11111111", "4012345");
        click(login, R.id.go_on);
        press(waitForDialog(dialog), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(VRegister.class.getName(), next(login));

        // Once /auth/login is set to fail, the send gives the connection error toast instead of a
        // dialog. The fields typed before the negative choice are sent again.
        backend.failing.add("/auth/login");
        ShadowToast.reset();
        click(login, R.id.go_on);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.error_conexion), ShadowToast.getTextOfLatestToast());
    }
}
