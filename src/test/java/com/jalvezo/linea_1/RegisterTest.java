/*
 * Covers registration and account updates end to end. This includes the form's checks and their
 * order, the terms dialog, and sending a new rider, an edit of the signed-in rider, or an edit of
 * one card. It also covers uploading a cropped photo through UploadService and the success screen
 * that restarts at the splash. send() ticks the consent box if needed and presses
 * btn_registrarmeV, while warning() presses btn_registrarme and reads the toast, so each check can
 * be probed without a request. Backend state such as riders, lastParams, uploads and failing paths
 * is read and changed between steps.
 */
package com.jalvezo.linea_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvezo.linea_1.activitys.VRegister;
import com.jalvezo.linea_1.activitys.VSplash;
import com.jalvezo.linea_1.activitys.VSuccess;
import com.jalvezo.linea_1.models.Card;
import com.jalvezo.linea_1.models.User;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.Pref;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import net.gotev.uploadservice.UploadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

    /**
     * Sets all four text fields at once; an empty string clears that field.
     */
    private static void fill(Activity screen, String name, String document, String email, String card) {
        ((EditText) screen.findViewById(R.id.cmpo_nombre)).setText(name);
        ((EditText) screen.findViewById(R.id.cmpo_nrodocumento)).setText(document);
        ((EditText) screen.findViewById(R.id.cmpo_correo)).setText(email);
        ((EditText) screen.findViewById(R.id.card_number)).setText(card);
    }

    /** Sends the form and gives the screen it opened. */
    private static Intent send(VRegister register) {
        // The checkbox toggles on each click, so it is clicked only when unchecked; a second click
        // would untick it.
        if (!((CheckBox) register.findViewById(R.id.checkbox)).isChecked()) click(register, R.id.checkbox);
        click(register, R.id.btn_registrarmeV);
        return waitForStart(register);
    }

    /**
     * Toasts are reset first so the returned text belongs to this click; it is null if none was
     * shown.
     */
    private static String warning(VRegister register) {
        ShadowToast.reset();
        click(register, R.id.btn_registrarme);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerStoresTheRiderAndShowsSuccess() {
        launch(false);
        VRegister register = start(VRegister.class);
        Spinner types = register.findViewById(R.id.type_card);
        // The card type spinner has three entries with Medio at position 2. Selecting it later is
        // sent as type_card_client "2".
        assertEquals(3, types.getAdapter().getCount());
        assertEquals("Medio", types.getAdapter().getItem(2).toString());

        click(register, R.id.texto);
        // The terms open as a dialog whose custom area holds a WebView loaded with Api.URL_TERMS.
        WebView terms = (WebView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals(Api.URL_TERMS, shadowOf(terms).getLastLoadedUrl());

        // Ticking the box while the fields are empty is refused: it stays unticked and the
        // fill-all toast shows.
        click(register, R.id.checkbox);
        assertFalse(((CheckBox) register.findViewById(R.id.checkbox)).isChecked());
        assertEquals(app.getString(R.string.llene_todos), ShadowToast.getTextOfLatestToast());

        fill(register, "Juan Pérez", "12345678", "juan@correo.example", "4123456");
        types.setSelection(2);
        Api before = Api.ins(app);
        // send() ticks the box now that the fields are filled and waits for the next screen.
        Intent success = send(register);

        assertEquals(VSuccess.class.getName(), success.getComponent().getClassName());
        assertEquals("Juan Pérez", success.getStringExtra("title"));
        // A new registration shows the rider's name as the title and the registered subtitle.
        assertEquals("Tus datos están registrados", success.getStringExtra("subtitle"));
        assertEquals("2", backend.lastParams.get("/auth/register").get("type_card_client"));
        assertTrue(Pref.ins(app).getUser().logged());
        // Registering replaces the Api instance, as login does.
        assertTrue(before != Api.ins(app));
    }

    @Test
    public void checksRunInOrder() {
        launch(false);
        VRegister register = start(VRegister.class);
        // Each step clears the previous failure and reads the next message. The order is name,
        // document, email, card, document limit, then consent.
        assertEquals("Ingrese su nombre y apellidos", warning(register));
        fill(register, "Juan Pérez", "", "", "");
        assertEquals("Ingrese un número de documento válido", warning(register));
        fill(register, "Juan Pérez", "1234567", "juan@", "");
        assertEquals("Introduce un correo electrónico válido", warning(register));
        fill(register, "Juan Pérez", "1234567", "juan@correo.example", "");
        assertEquals("Ingrese un número de tarjeta válido", warning(register));
        // A 6-digit card and 3800000 are both refused by the card check. 3800001 passes it, but
        // the 7-digit document then gets the limit message, which 8 digits clears.
        fill(register, "Juan Pérez", "1234567", "juan@correo.example", "412345");
        assertEquals("Ingrese un número de tarjeta válido", warning(register));
        fill(register, "Juan Pérez", "1234567", "juan@correo.example", "3800000");
        assertEquals("Ingrese un número de tarjeta válido", warning(register));
        fill(register, "Juan Pérez", "1234567", "juan@correo.example", "3800001");
        assertEquals(app.getString(R.string.limite_cart), warning(register));
        fill(register, "Juan Pérez", "12345678", "juan@correo.example", "3800001");
        assertEquals("Debe aceptar las políticas de protección de datos", warning(register));

        AutoCompleteTextView select = register.findViewById(R.id.select_documents);
        // Under document type 3, ten digits still get the limit message. None of these steps sends
        // /auth/register.
        select.getOnItemClickListener().onItemClick(null, null, 3, 3);
        fill(register, "Juan Pérez", "1234567890", "juan@correo.example", "3800001");
        assertEquals(app.getString(R.string.limite_cart), warning(register));
        assertEquals(0, Collections.frequency(backend.requests, "/auth/register"));
    }

    @Test
    public void signedInRiderUpdatesAccountAndCard() {
        signIn();
        // The backend rider gets document type 4 and an 11-digit document before the screen loads
        // it.
        backend.riders.get(0).addProperty("type_document", 4);
        backend.riders.get(0).addProperty("document", "20123456789");
        VRegister register = start(VRegister.class);
        // The signed-in form fills from the backend, so the test waits for the name to arrive.
        waitFor(() -> "Ana Torres".equals(text(register, R.id.cmpo_nombre)));
        // the RUC arrives after the default DNI limit of 8 was set
        assertEquals("20123456789", text(register, R.id.cmpo_nrodocumento));
        assertEquals("Actualizar cuenta", text(register, R.id.title));
        assertEquals("4012345", text(register, R.id.card_number));
        ((EditText) register.findViewById(R.id.cmpo_nombre)).setText("Ana María Torres");
        // Only the name changes; the edited name is then read back from the backend rider.
        Intent success = send(register);
        assertEquals("Se actualizaron tus datos correctamente", success.getStringExtra("subtitle"));
        assertEquals("Ana María Torres", backend.riders.get(0).get("name").getAsString());

        // Passing the stored user as userTemp fills the form without another /me request.
        int calls = Collections.frequency(backend.requests, "/me");
        User user = Pref.ins(app).getUser();
        VRegister passed = start(VRegister.class, new Intent(app, VRegister.class).putExtra("userTemp", user));
        assertEquals("Ana María Torres", text(passed, R.id.cmpo_nombre));
        assertEquals(calls, Collections.frequency(backend.requests, "/me"));

        // The second stored card is opened for editing in a new screen. That screen loads the card
        // number 4098765 and selects card type 2.
        Card card = Pref.ins(app).getVerify().cards.get(1);
        VRegister.openEditCard(passed, card);
        VRegister edit = start(VRegister.class, shadowOf(passed).getNextStartedActivity());
        waitFor(() -> "4098765".equals(text(edit, R.id.card_number)));
        assertEquals(2, ((Spinner) edit.findViewById(R.id.type_card)).getSelectedItemPosition());
        ((EditText) edit.findViewById(R.id.card_number)).setText("4098766");
        send(edit);
        Map<String, String> sent = backend.lastParams.get("/auth/register");
        // An edit of a card sends its id as id_card, and the backend updates that card's number in
        // place.
        assertEquals("2", sent.get("id_card"));
        assertEquals("4098766", backend.riders.get(0).getAsJsonArray("cards").get(1).getAsJsonObject().get("number").getAsString());
    }

    /** Runs the upload that the screen handed to UploadService, as the host would. */
    private void upload() {
        // A one-element array lets the lambda keep the service intent it captured.
        Intent[] upload = new Intent[1];
        waitFor(() -> (upload[0] = shadowOf(app).getNextStartedService()) != null);
        // After the collection, the service is built from the captured intent and given one start
        // command, id 1.
        System.gc(); // the service holds the screen's delegate weakly: it must survive a collection
        Robolectric.buildService(UploadService.class, upload[0]).create().startCommand(0, 1);
    }

    /**
     * Native graphics are used so the PNG is really encoded and decoded and its size can be
     * measured.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void croppedPhotoIsShownAndUploadedAfterRegistering() throws Exception {
        launch(false);
        VRegister register = start(VRegister.class);
        // The photo area starts the crop screen for a result, and the crop screen in turn starts a
        // content picker.
        click(register, R.id.photo_cont);
        ShadowActivity.IntentForResult toCrop = shadowOf(register).getNextStartedActivityForResult();
        CropImageActivity crop = start(CropImageActivity.class, toCrop.intent);
        Intent pick = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(app.getCacheDir(), "camera.png");
        // Writes a 1600×1200 PNG to the cache, and its file URI is returned as the picker's
        // result.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's result is handed back to the register screen, which loads it into the
        // photo view.
        shadowOf(register).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Bitmap cropped = BitmapFactory.decodeStream(new java.io.FileInputStream(
                CropImage.getActivityResult(shadowOf(crop).getResultIntent()).getUri().getPath()));
        // The crop comes out 900×900 from the 1600×1200 input, and the view is awaited until it
        // holds a bitmap that wide.
        assertEquals(900, cropped.getWidth());
        assertEquals(900, cropped.getHeight());
        ImageView photo = register.findViewById(R.id.photo);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 900);

        // Clears earlier started activities, so waitForStart later finds the success screen and
        // not the crop screen.
        shadowOf(app).clearNextStartedActivities();
        fill(register, "Juan Pérez", "12345678", "juan@correo.example", "4123456");
        click(register, R.id.checkbox);
        click(register, R.id.btn_registrarmeV);
        // The upload path is set to fail before the service runs, so the first upload ends in the
        // error dialog.
        backend.failing.add("/me/uploadPic");
        upload();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("Se produjo un error", ((TextView) failed.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        backend.failing.clear();
        // With failures cleared, the dialog's positive button queues a second upload, which
        // succeeds and leads to the success screen.
        press(failed, DialogInterface.BUTTON_POSITIVE);
        upload();
        Intent success = waitForStart(register);
        assertEquals(VSuccess.class.getName(), success.getComponent().getClassName());
        // The new rider is the backend's second, and its pic URL lies under the API base URL's
        // uploads/pics path.
        String pic = backend.riders.get(1).get("pic").getAsString();
        assertTrue(pic.startsWith(System.getProperty("linea1.api.url") + "/uploads/pics/"));
        // The uploaded bytes decode to the 900-pixel-wide crop, not the 1600-pixel image that was
        // picked.
        byte[] sent = backend.uploads.values().iterator().next();
        assertEquals(900, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
    }

    @Test
    public void successShowsItsTextsThenRestartsAtTheSplash() {
        Activity from = start(com.jalvezo.linea_1.activitys.VWelcome.class);
        // VSuccess.open takes the title and subtitle shown by the success screen.
        VSuccess.open(from, "¡Muchas gracias!", "Hasta pronto");
        VSuccess success = start(VSuccess.class, shadowOf(from).getNextStartedActivity());
        assertEquals("¡Muchas gracias!", text(success, R.id.title));
        assertEquals("Hasta pronto", text(success, R.id.subtitle));
        // Nothing has started at 1900 ms, but the splash has opened by 2100 ms with the task
        // cleared. The delay is therefore over 1.9 and at most 2.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(success).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent splash = shadowOf(success).getNextStartedActivity();
        assertEquals(VSplash.class.getName(), splash.getComponent().getClassName());
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
