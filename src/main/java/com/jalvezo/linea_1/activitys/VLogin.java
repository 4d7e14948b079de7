/*
 * Logs a user in with a document type, a document number and a card number. The position picked in
 * the dropdown sets tipo_documento, the length limit and the keyboard type together. __changed
 * swaps the disabled and enabled go buttons as the fields fill, and __go_on checks the card length
 * and isValidDocument before calling Api.login. A login with a valid email stores the user and
 * opens VSplash, a login without an email opens VRegister, and an unknown user gets a dialog to
 * retry or register.
 */
package com.jalvezo.linea_1.activitys;

import acs.Toast;
import acs.utils.Acs;
import acs.utils.AcsBox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.example.admin.linea1.util.KeyboardUtil;
import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.listeners.LL;
import com.jalvezo.linea_1.models.User;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.Fuentes;
import com.jalvezo.linea_1.util.MensajeToast;
import com.jalvezo.linea_1.util.Pref;

public class VLogin extends _activity {

    AcsBox _box;
    EditText _card_number;

    Button _go_off;
    Button _go_on;
    EditText _document;


    /**
     * The three arrays are parallel and indexed by dropdown position: entry i of documentos uses
     * limiteDocumentos[i] as its maximum length and tipoCaracters[i] as its input type, so their
     * orders must match.
     */
    String[] documentos = {"DNI","Carnet ext.","Pasaporte","RUC"};
    int[] limiteDocumentos = {User.TC_MAX_DNI, User.TC_MAX_CDE, User.TC_MAX_PSP, User.TC_MAX_RUC};
    int[] tipoCaracters = {InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_NUMBER};
    /**
     * These defaults match the first entry, DNI, so a login made without touching the dropdown is
     * validated as a DNI.
     */
    int limite = limiteDocumentos[0];
    int tipo_documento = User.TC_DNI;


    AutoCompleteTextView select_documents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_login);
        ButterKnife.bind(this);
        select_documents  = findViewById(R.id.select_documents);


        _document.setTypeface(Typeface.createFromAsset(getAssets(), new Fuentes().fuentes));
        _card_number.setTypeface(Typeface.createFromAsset(getAssets(), new Fuentes().fuentes));
        _go_off.setTypeface(Typeface.createFromAsset(getAssets(), new Fuentes().fuentes));
        _go_on.setTypeface(Typeface.createFromAsset(getAssets(), new Fuentes().fuentes));
        select_documents.setTypeface(Typeface.createFromAsset(getAssets(), new Fuentes().fuentes));


        select_documents.setThreshold(1);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_list_item, R.id.text_view_list_item, documentos);
        select_documents.setAdapter(adapter);


        // Returning true consumes the touch, so the field is not focused for typing. The keyboard
        // is hidden and the list drops down, which makes the field a pick-only selector.
        select_documents.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.removeKeyboard(ctx, select_documents);
                select_documents.showDropDown();
                return true;
            }
        });

        select_documents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // tipo_documento is 1-based. Position 0 becomes 1, which is User.TC_DNI in
                // isValidDocument.
                tipo_documento= position+1;
                // Example: choosing "Pasaporte" at position 2 gives tipo_documento 3, limite
                // User.TC_MAX_PSP and a text keyboard. The field is cleared because text typed for
                // the old type may not fit the new rules.
                limite = limiteDocumentos[position];
                _document.setText("");
                _document.setInputType(tipoCaracters[position]);
                _document.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limite)});

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only emptiness is checked here; lengths and document rules are checked in __go_on.
     */
    void __changed(){
        String document = _document.getText().toString();
        String card_number = _card_number.getText().toString();
        if (document.isEmpty() || card_number.isEmpty()){
            _go_off.setVisibility(View.VISIBLE);
            _go_on.setVisibility(View.GONE);
        }else{
            _go_off.setVisibility(View.GONE);
            _go_on.setVisibility(View.VISIBLE);
        }
    };

    void __go_on(){
        final String document = _document.getText().toString();
        final String card_number = _card_number.getText().toString();

        // A card number must have 7 or 8 characters; with 6 or 9 the toast is shown and the method
        // returns before any network call.
        if (card_number.length() < 7 || card_number.length() > 8) {
            new MensajeToast().showToast(ctx,"Ingrese un número de tarjeta válido");
            return;
        }

        if (isValidDocument(document, tipo_documento, limite)) {


            // Every callback path below hides the box again.
            _box.setLoading();
            Api.ins(ctx).login(tipo_documento, document, card_number, new LL<User>() {
                @Override
                public void onSuccess(User me) {
                    if (me.ok) {
                        _box.hide();

                        // The returned user is stored only when it has a valid email. A user
                        // without one is sent to VRegister with the returned data and is not
                        // saved.
                        if (Acs.isEmail(me.email)) {
                            // The inherited me field and Pref are both updated before Api.newIns
                            // and VSplash.open run.
                            VLogin.this.me = me;

                            Pref.ins(ctx).setUser(me);
                            Api.newIns(ctx);
                            VSplash.open(ctx);


                        } else VRegister.open(ctx, me);
                    } else {
                        // The message "not_exist" gets its own dialog, which lets the user clear
                        // both fields and retype, or go to registration. Any other message goes to
                        // onError.
                        if ("not_exist".equals(me.msg)) {
                            _box.hide();
                            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                            builder.setMessage("Sus datos no se encuentran registrados");
                            builder.setPositiveButton("Reintentar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    _document.setText("");
                                    _card_number.setText("");
                                    Acs.showKayboard(_document);
                                }
                            });
                            builder.setNegativeButton("Quiero registrarme", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    VRegister.open(ctx);
                                }
                            });

                            builder.show();
                        } else onError(me.msg);
                    }
                }

                @Override
                public void onError(String msg) {
                    _box.hide();
                    // msg is ignored, so every failure, including a rejected login with some other
                    // message, shows the same connection-error toast.
                    Toast.danger(ctx, R.string.error_conexion);
                }
            });

        } else {
            new MensajeToast().showToast(ctx,getResources().getString(R.string.limite_cart));

        }
    }

    public static void open(Context ctx){
        ctx.startActivity(new Intent(ctx, VLogin.class));
    }

    /**
     * Length is the only rule checked. User.TC_DNI and User.TC_RUC need exactly cantidad_digitos
     * characters, while User.TC_CDE and User.TC_PSP accept from 5 up to cantidad_digitos. Example:
     * a 4-character passport number fails, and a 5-character one passes when the limit is at least
     * 5. A tipo_documento that matches no case returns false.
     */
    private boolean isValidDocument(String document, int tipo_documento , int cantidad_digitos){
        boolean isValid = false;
        switch (tipo_documento){
            case User.TC_DNI:
                if(document.length() == cantidad_digitos){
                    isValid = true;
                }
                break;
            case User.TC_CDE:
                if(document.length() >= 5 && document.length() <=cantidad_digitos){
                    isValid = true;
                }
                break;
            case User.TC_PSP:
                if(document.length() >= 5 && document.length() <=cantidad_digitos){
                    isValid = true;
                }
                break;
            case User.TC_RUC:
                if(document.length() == cantidad_digitos){
                    isValid = true;
                }
                break;
            default:
              break;
        }
        return isValid;
    }

}
