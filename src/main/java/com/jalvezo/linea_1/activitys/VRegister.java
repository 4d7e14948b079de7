/*
 * Registers a new user or updates an existing account through one form, picking the mode from the
 * launching intent and the stored login. onCreate wires the views, then either fills the form from
 * a passed user or, when logged in, fetches the profile through checkIsForEdit. setupDataEdit
 * copies the data into the fields and re-applies the document limits. Submitting runs the checks
 * in __registrarme and calls register, which stores the returned user. Only then does goUploadPic
 * send any cropped photo, after which goSuccess opens the confirmation screen. tipo_documento,
 * photoPath, forEdit and card are the state these steps share.
 */
package com.jalvezo.linea_1.activitys;

import acs.Toast;
import acs.utils.Acs;
import acs.utils.AcsBox;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.DigitsKeyListener;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.example.admin.linea1.util.KeyboardUtil;
import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.listeners.LL;
import com.jalvezo.linea_1.models.Card;
import com.jalvezo.linea_1.models.Pair;
import com.jalvezo.linea_1.models.User;
import com.jalvezo.linea_1.util.Alert_Terminos;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.Fuentes;
import com.jalvezo.linea_1.util.Pref;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.List;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

/**
 * ctx and me are not declared here and come from _activity. me is read for login state, token and
 * name, and is replaced by the user the server returns after a successful submit.
 */
public class VRegister extends _activity {
    private Activity activity;
    /**
     * Local path of the cropped photo, set by onActivityResult. While it is empty, goUploadPic
     * skips the upload and goes straight to goSuccess.
     */
    private String photoPath;

    @BindView(R.id.box)
    AcsBox _box;
    @BindView(R.id.title)
    TextView _title;

    @BindView(R.id.photo)
    ImageView _photo;

    @BindView(R.id.texto)
    TextView _texto;

    @BindView(R.id.type_card)
    Spinner _type_card;

    @BindView(R.id.card_number)
    EditText _card_number;
    /**
     * These views are looked up with findViewById in onCreate rather than bound by ButterKnife, so
     * they are null until onCreate has run.
     */
    AutoCompleteTextView select_documents;
    CheckBox checkbox;
    private EditText cmpo_nombre, cmpo_nrodocumento, cmpo_correo;
    private TextView texto;
    private Button btn_registrarme, btn_registrarmeV;
    private ArrayAdapter<String> adapter;
    /**
     * Order matters: dropdown position p becomes document type p + 1, and setupDataEdit reads the
     * label back at index tipo_documento - 1. So position 0 ("DNI") pairs with type 1.
     */
    String documentos[] = {"DNI", "Carnet ext.", "Pasaporte", "RUC"};
    /**
     * The current document type drives the input limits in typeDocumentChanged, the length rules
     * in isValidDocument and the value sent on submit.
     */
    int tipo_documento = User.TC_DNI;
    /**
     * Set once the form is shown for updating; it only picks the message that goSuccess shows.
     */
    private boolean forEdit = false;

    /**
     * Set only when the screen is opened through openEditCard. Its id goes to register (0 when
     * absent), and its type and number replace those of the fetched profile in checkIsForEdit.
     */
    private Card card;
    // UploadService holds its delegates weakly, so the screen keeps the upload's own
    private UploadStatusDelegate uploadDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_register);
        ButterKnife.bind(this);

        activity = this;
        select_documents = findViewById(R.id.select_documents);
        btn_registrarme = findViewById(R.id.btn_registrarme);
        btn_registrarmeV = findViewById(R.id.btn_registrarmeV);
        cmpo_nombre = findViewById(R.id.cmpo_nombre);
        cmpo_nrodocumento = findViewById(R.id.cmpo_nrodocumento);
        cmpo_correo = findViewById(R.id.cmpo_correo);
        checkbox = findViewById(R.id.checkbox);
        texto = findViewById(R.id.texto);
        // The first entry has an empty key, so submitting without choosing sends an empty
        // type_card_client. Keys "1" and "2" must match the ones setupDataEdit maps to positions 1
        // and 2.
        List<Pair> types_card = new ArrayList<>();
        types_card.add(new Pair("", "Elegir..."));
        types_card.add(new Pair("1", "Adulto"));
        types_card.add(new Pair("2", "Medio"));

        ArrayAdapter<Pair> adapterSpinner = new ArrayAdapter<>(ctx, R.layout.row_type_card_selected, types_card);
        adapterSpinner.setDropDownViewResource(R.layout.row_type_card_list);
        _type_card.setAdapter(adapterSpinner);

        // Each view gets its own Typeface, loaded from the same asset path that Fuentes gives.
        texto.setTypeface(Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentes));
        cmpo_nombre.setTypeface(Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentes));
        cmpo_nrodocumento.setTypeface(Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentes));
        cmpo_correo.setTypeface(Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentes));
        _card_number.setTypeface(Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentes));
        btn_registrarme.setTypeface(Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentes));
        btn_registrarmeV.setTypeface(Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentes));
        select_documents.setTypeface(Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentes));
        adapter = new ArrayAdapter<String>(this, R.layout.custom_list_item, R.id.text_view_list_item, documentos);
        // Threshold 1 works with the touch listener below. A touch hides the keyboard, opens the
        // full list and returns true to consume the event, so the field works as a picker rather
        // than a text box.
        select_documents.setThreshold(1);
        select_documents.setAdapter(adapter);
        select_documents.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.removeKeyboard(activity, select_documents);
                 select_documents.showDropDown();
                return true;
            }
        });
        // Picking an item sets the type from its position and immediately re-applies the matching
        // input limits.
        select_documents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tipo_documento = position + 1;
                typeDocumentChanged();
            }
        });

        texto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Alert_Terminos(activity).verTerminos();
            }
        });

        // Checking is only allowed when name, document, email and card number are all non-empty;
        // otherwise the box is unchecked again with a warning. Checked shows btn_registrarmeV and
        // unchecked shows btn_registrarme, and both buttons run __registrarme.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkbox.isChecked()){
                    if(cmpo_nombre.getText().length() == 0 || cmpo_nrodocumento.getText().length() == 0 || cmpo_correo.getText().length() == 0 || _card_number.getText().length()==0){
                        Toast.warning(ctx, R.string.llene_todos);
                        checkbox.setChecked(false);
                    }else{
                        btn_registrarme.setVisibility(View.GONE);
                        btn_registrarmeV.setVisibility(View.VISIBLE);
                    }
                }else{
                    btn_registrarme.setVisibility(View.VISIBLE);
                    btn_registrarmeV.setVisibility(View.GONE);

                }
            }
        });
        // A passed userTemp fills the form directly with no network call. Otherwise an optional
        // card is read before checkIsForEdit, because the fetched profile takes its card fields
        // from it.
        Intent intent = getIntent();
        //check if the activity is created with intent or no ( avoid NPE )
        if (intent != null && intent.hasExtra("userTemp")) {
            User user = (User) intent.getSerializableExtra("userTemp");
            setupDataEdit(user);
        } else {
            if (intent != null && intent.hasExtra("editCard")) {
                card = (Card) intent.getSerializableExtra("card");
            }
            checkIsForEdit();
        }

        // Runs after any synchronous setupDataEdit, so the document field gets the limits for the
        // final tipo_documento. The asynchronous profile load applies its own limits later.
        stripUnderlines(_texto);
        typeDocumentChanged();
    }

    /**
     * Bound to spinner selection by the view binding. The chosen card type is read straight from
     * the spinner at submit, so nothing happens here.
     */
    @OnItemSelected(R.id.type_card) void __type_card() {

    }

    /**
     * Both buttons land here. The checks run in order; the first failure shows its warning and
     * nothing is sent, and register is called only when every check passes.
     */
    @OnClick({R.id.btn_registrarmeV, R.id.btn_registrarme}) void __registrarme() {
        User user = new User();
        user.name = cmpo_nombre.getText().toString();
        user.type_document = tipo_documento;
        user.document = cmpo_nrodocumento.getText().toString();
        user.email = cmpo_correo.getText().toString();
        user.card_number = _card_number.getText().toString();
        user.type_card_client = ((Pair)_type_card.getSelectedItem()).key;
        // A card number that fails to parse, such as one with letters or one too long for a long,
        // is logged and leaves 0. The <= 3800000 check below then rejects it.
        long card_number = 0;

        try {
            card_number = Long.parseLong(user.card_number);
        } catch (Exception e) {
            Log.e("ACS._activity", "error card number to long", e);
        }

        Log.i("ACS._activity", "long card_number: " + card_number);

        if (user.name.isEmpty()) {
            Toast.warning(ctx, "Ingrese su nombre y apellidos");
        } else if (user.document.isEmpty()) {
            Toast.warning(ctx, "Ingrese un número de documento válido");
        } else if (!Acs.isEmail(user.email)) {
            cmpo_correo.setHighlightColor((Color.RED));
            Toast.warning(ctx, "Introduce un correo electrónico válido");
        } else if (user.card_number.isEmpty()) {
            Toast.warning(ctx, "Ingrese un número de tarjeta válido");
        } else if (!(user.card_number.length() >= 7 && user.card_number.length() <= 8)) {
            Toast.warning(ctx, "Ingrese un número de tarjeta válido");
        } else {
            // Numeric lower bound after the length check: "1234567" has a valid length but parses
            // to 1234567, which is <= 3800000, so it is rejected.
            if (card_number <= 3800000) {
                Toast.warning(ctx, "Ingrese un número de tarjeta válido");
            } else if (!isValidDocument()) {

                Toast.warning(ctx, R.string.limite_cart);
            } else if (!checkbox.isChecked()) {
                Toast.warning(ctx, "Debe aceptar las políticas de protección de datos");
            } else {
                // The box shows loading until a reply arrives. onSuccess hides it itself, or sends
                // a not-ok reply to onError, which hides it and shows the server message, or a
                // generic connection error when that message is null or empty.
                _box.setLoading();
                Api.ins(ctx).register(user, card != null ? card.id : 0, new LL<User>() {
                    @Override public void onSuccess(User me) {
                        if (me.ok) {
                            _box.hide();
                            // The returned user replaces me and is stored before the upload, since
                            // goUploadPic sends me.token and goSuccess shows me.name.
                            VRegister.this.me = me;
                            Pref.ins(ctx).setUser(me);
                            Api.newIns(ctx);
                            goUploadPic();
                        } else {
                            onError(me.msg);
                        }
                    }

                    @Override public void onError(String errorMessage) {
                        _box.hide();
                        if (errorMessage != null && !errorMessage.isEmpty())
                            Toast.danger(ctx, errorMessage);
                        else
                            Toast.danger(ctx, R.string.error_conexion);
                    }
                });

            }
        }
    }

    /**
     * Sets the keyboard type, a maximum-length filter and the allowed characters for
     * tipo_documento. DNI and RUC take digits only, while CDE and passport also allow - and /. A
     * type that matches no case leaves the previous settings in place.
     */
    private void typeDocumentChanged() {
        switch (tipo_documento) {
            case User.TC_DNI:
                cmpo_nrodocumento.setInputType(InputType.TYPE_CLASS_NUMBER);
                cmpo_nrodocumento.setFilters(new InputFilter[]{new InputFilter.LengthFilter(User.TC_MAX_DNI)});
                cmpo_nrodocumento.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                break;
            case User.TC_CDE:
                cmpo_nrodocumento.setInputType(InputType.TYPE_CLASS_TEXT);
                cmpo_nrodocumento.setFilters(new InputFilter[]{new InputFilter.LengthFilter(User.TC_MAX_CDE)});
                cmpo_nrodocumento.setKeyListener(DigitsKeyListener.getInstance("0123456789-/"));
                break;
            case User.TC_PSP:
                cmpo_nrodocumento.setInputType(InputType.TYPE_CLASS_TEXT);
                cmpo_nrodocumento.setFilters(new InputFilter[]{new InputFilter.LengthFilter(User.TC_MAX_PSP)});
                cmpo_nrodocumento.setKeyListener(DigitsKeyListener.getInstance("0123456789-/"));
                break;
            case User.TC_RUC:
                cmpo_nrodocumento.setInputType(InputType.TYPE_CLASS_NUMBER);
                cmpo_nrodocumento.setFilters(new InputFilter[]{new InputFilter.LengthFilter(User.TC_MAX_RUC)});
                cmpo_nrodocumento.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                break;
        }
    }

    /**
     * DNI and RUC need exactly their maximum length. CDE and passport need from 5 up to their
     * maximum, so "1234" fails. Any other type returns false.
     */
    private boolean isValidDocument() {
        String doc = cmpo_nrodocumento.getText().toString();
        switch (tipo_documento) {
            case User.TC_DNI: return doc.length() == User.TC_MAX_DNI;
            case User.TC_CDE: return (doc.length() >= 5 && doc.length() <= User.TC_MAX_CDE);
            case User.TC_PSP: return (doc.length() >= 5 && doc.length() <= User.TC_MAX_PSP);
            case User.TC_RUC: return doc.length() == User.TC_MAX_RUC;
        }
        return false;
    }

    /**
     * Acts only when me is logged in: it shows loading and the update labels, then fetches the
     * profile. A not-ok reply goes to onError, which turns the box into a retry button that calls
     * this method again.
     */
    private void checkIsForEdit() {
        if (me.logged()) {
            _box.setLoading();
            _title.setText("Actualizar cuenta");
            btn_registrarme.setText("Actualizar");
            btn_registrarmeV.setText("Actualizar");
            forEdit = true;

            Api.ins(ctx).me(new LL<User>() {
                @Override public void onSuccess(User user) {
                    if (user.ok) {
                        _box.hide();
                        if (card != null) {
                            user.type_card_client = card.type_card_client;
                            user.card_number = card.number;
                        }
                        setupDataEdit(user);
                    } else {
                        onError(user.msg);
                    }
                }

                @Override public void onError(String errorMessage) {
                    _box.setButtonText("Reintentar");
                    _box.setError(new AcsBox.OnRetryng() {
                        @Override public void onRetryng() {
                            checkIsForEdit();
                        }
                    });
                }
            });
        }
    }

    /**
     * Switches the screen to update mode and copies the user into every field. A type outside 1..4
     * leaves the document picker blank, and a card type other than "1" or "2" selects "Elegir...".
     */
    private void setupDataEdit(User user) {
        _title.setText("Actualizar cuenta");
        btn_registrarme.setText("Actualizar");
        btn_registrarmeV.setText("Actualizar");
        forEdit = true;

        tipo_documento = user.type_document;
        // The limits must match the loaded type before its document is set, or a longer one is cut.
        typeDocumentChanged();
        cmpo_nombre.setText(user.name);
        cmpo_nrodocumento.setText(user.document);
        cmpo_correo.setText(user.email);
        _card_number.setText(user.card_number);
        select_documents.setText(tipo_documento >= 1 && documentos.length >= tipo_documento? documentos[tipo_documento-1] : "");

        if ("1".equals(user.type_card_client)) {
            _type_card.setSelection(1);
        } else if ("2".equals(user.type_card_client)) {
            _type_card.setSelection(2);
        } else {
            _type_card.setSelection(0);
        }

        // The stored picture URL is loaded only when present, and the register placeholder stays
        // if loading fails. photoPath is left untouched, so an unchanged picture is not uploaded
        // again.
        if (!Acs.isEmpty(user.pic)) {
            Picasso.get()
                    .load(user.pic)
                    .placeholder(R.drawable.ic_register_photo)
                    .error(R.drawable.ic_register_photo)
                    .into(_photo);
        }
    }

    /**
     * Goes straight to goSuccess when no photo was cropped. Otherwise it posts the file as "pic"
     * with me.token to /me/uploadPic on the API base URL, with up to 5 retries, and completion
     * dismisses the dialog and calls goSuccess. An upload error, or an exception while building
     * the request, shows a dialog whose Reintentar calls this method again with a new request.
     * Cancelar leaves the screen open with the account already saved.
     */
    private void goUploadPic() {
        if (Acs.isEmpty(photoPath)) {
            goSuccess();
        } else {
            final ProgressDialog dialog = ProgressDialog.show(ctx, null, "Cargando foto...", true);

            try {
                MultipartUploadRequest request = new MultipartUploadRequest(this, Api.ins(ctx).getUrlBase() + "/me/uploadPic");
                request.addFileToUpload(photoPath, "pic");
                request.addParameter("token", me.token);
                request.setMaxRetries(5);
                dialog.show();

                // Progress and cancellation are ignored; only error and completion move the flow
                // on.
                request.setDelegate(uploadDelegate = new UploadStatusDelegate() {
                    @Override
                    public void onProgress(Context context, UploadInfo uploadInfo) {

                    }

                    @Override
                    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                        dialog.dismiss();
                        new AlertDialog.Builder(ctx)
                                .setTitle("Se produjo un error")
                                .setMessage("Por favor, inténtalo de nuevo en un momento.")
                                .setPositiveButton("Reintentar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        goUploadPic();
                                    }
                                })
                                .setNegativeButton("Cancelar", null)
                                .show();
                    }

                    @Override
                    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                        dialog.dismiss();
                        goSuccess();
                    }

                    @Override
                    public void onCancelled(Context context, UploadInfo uploadInfo) {

                    }
                });

                request.startUpload();

            } catch (Exception e) {
                dialog.dismiss();
                new AlertDialog.Builder(ctx)
                        .setTitle("Se produjo un error")
                        .setMessage(e.getMessage())
                        .setPositiveButton("Reintentar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                goUploadPic();
                            }
                        })
                        .setNegativeButton("Cancelar", null)
                        .show();
                Log.e("ACS._activity", e.getMessage(), e);
            }
        }
    }

    /**
     * Opens the confirmation screen with the returned name; forEdit picks between the update
     * wording and the register wording.
     */
    private void goSuccess() {
        if (forEdit) {
            VSuccess.open(ctx, me.name, "Se actualizaron tus datos correctamente");
        } else {
            VSuccess.open(ctx, me.name, "Tus datos están registrados");
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            if (resultCode == RESULT_OK) {
                photoPath = result.getUri().getPath();
                Log.i("ACS._activity", "photoPath: " + photoPath);
                Picasso.get().load("file://" + photoPath).into(_photo);
            }
        }
    }

    /**
     * Opens the cropper with guidelines, a 1:1 ratio and a requested 900 by 900 output; the result
     * comes back through onActivityResult.
     */
    @OnClick(R.id.photo_cont) void __photo_cont() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .setRequestedSize(900, 900)
                .start(this);
    }

    /**
     * Plain launch: the screen starts a new registration unless me is already logged in, in which
     * case checkIsForEdit loads the profile.
     */
    public static void open(Context ctx) {
        ctx.startActivity(new Intent(ctx, VRegister.class));
    }

    /**
     * Sets the editCard flag along with the card. onCreate reads the card only when the flag is
     * present and no userTemp was passed.
     */
    public static void openEditCard(Context ctx, Card card) {
        Intent i = new Intent(ctx, VRegister.class);
        i.putExtra("editCard", true);
        i.putExtra("card", card);
        ctx.startActivity(i);
    }

    /**
     * Passes a user that setupDataEdit shows directly, without fetching the profile.
     */
    public static void open(Context ctx, User user) {
        Intent i = new Intent(ctx, VRegister.class);
        i.putExtra("userTemp", user);
        ctx.startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Rebuilds the text as a SpannableString and swaps each URLSpan for a URLSpanNoUnderline over
     * the same start and end, keeping the URL. The text is then set back on the view.
     */
    private void stripUnderlines(TextView textView) {
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span: spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }

    /**
     * Draws with the link styling that super applies, then turns the underline off.
     */
    private class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }
        @Override public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
