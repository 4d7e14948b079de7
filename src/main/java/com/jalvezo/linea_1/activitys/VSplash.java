/*
 * Runs the app's launch sequence. onCreate counts this opening and ends the app when
 * Util.isRooted() or Util.revisaProcesos() is true, then switches the Api connection and calls
 * loadToken. loadToken stores a token under the key "token_bmc_Splash" and only then calls
 * validar, which passes that same key to Api.verify. A good verify result may first trigger
 * updateSchedules to refill the station and schedule tables, then goes to checkIfCardBalanceAlert,
 * and each successful path ends in goMainOrGuest, which opens the next screen and finishes this
 * one. Failures without a stored verify result show retry dialogs whose cancel finishes the
 * activity.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.Acs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.dao.SchedulesDao;
import com.jalvezo.linea_1.dao.StationDao;
import com.jalvezo.linea_1.listeners.L;
import com.jalvezo.linea_1.listeners.LL;
import com.jalvezo.linea_1.models.Rsp;
import com.jalvezo.linea_1.models.SchedulesBean;
import com.jalvezo.linea_1.models.StationBean;
import com.jalvezo.linea_1.models.Verify;
import com.jalvezo.linea_1.util.Alert;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.Pref;
import com.jalvezo.linea_1.util.Prefencias;
import com.jalvezo.linea_1.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VSplash extends _activity {

    TextView _beta;
    TextView _version;

    /**
     * Rebuilt on every updateSchedules response and filled completely from the JSON before either
     * table is touched.
     */
    private ArrayList<SchedulesBean> schedulesBeanArrayList;
    private ArrayList<StationBean> stationBeanArrayList;

    /**
     * Holds the launch count after this launch's increment; goMainOrGuest compares it with 200.
     */
    private int openings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_splash);
        ButterKnife.bind(this);
        // The stored count is read, then the incremented value is both saved and kept in the
        // field. For example, a stored 199 becomes 200 here, and this launch ends at VRating.
        openings = Pref.ins(ctx).getOpenings();
        Pref.ins(ctx).setOpenings(++openings);
        // These checks run after the count is saved, so a launch that exits still counts.
        // finishAffinity closes this task's activities and System.exit stops the process, so
        // nothing below runs in that case.
        if (Util.isRooted()) {
            Log.d("ROOT!", "Dispositivo rooteado, cancelar proceso!");
            finishAffinity();
            System.exit(0);
        }
        if (Util.revisaProcesos()) {
            Log.d("FRIDA!", "Proceso Frida detectado, cancelar proceso!");
            finishAffinity();
            System.exit(0);
        }
        // The connection is switched before the first request; validar switches it again on its
        // failure paths.
        Api.ins(ctx).cambioConexion();
        loadToken();
        _beta.setVisibility(View.GONE);
        // The label is a fixed string and is not read from the package information.
        _version.setText(String.format("v%s", "4.3.1"));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests a token. Only when response.ok is true is response.msg stored and validar started,
     * and validar reads the token back by the same key name, so the store must come first. A false
     * ok reuses onError with response.msg as the dialog text. Retry calls loadToken again with no
     * limit, while the cancel button and a cancelling dismissal both finish the activity.
     */
    private void loadToken() {
        Api.ins(ctx).getTokenBMC(new L<Rsp>() {
            @Override
            public void onSuccess(Rsp response) {
                if (response.ok) {
                    Pref.ins(ctx).setString("token_bmc_Splash", response.msg);
                    validar();
                } else {
                    onError(response.msg);
                }
            }

            @Override
            public void onError(String e) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
                alertDialog.setMessage(e);
                alertDialog.setPositiveButton(R.string.reintentar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        loadToken();
                    }
                });
                alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
                alertDialog.show();
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Verifies the stored token. On ok the Verify is saved first, so hasVerify() holds on later
     * failures. When update_schedules is set, the schedule refresh runs, and its outcome only
     * decides whether schedules_version is stored, because both branches continue to
     * checkIfCardBalanceAlert. A false ok goes through onError with verify.msg.
     */
    private void validar() {
        Api.ins(ctx).verify(ctx, "token_bmc_Splash", new LL<Verify>() {
            @Override
            public void onSuccess(Verify verify) {
                if (verify.ok) {
                    Pref.ins(ctx).setVerify(verify);
                    if (verify.update_schedules) {
                        updateSchedules(new LL<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // Stored only after both tables were replaced, so a failed refresh
                                // leaves the previously stored version in place.
                                Pref.ins(ctx).setSchedulesVersion(verify.schedules_version);
                                checkIfCardBalanceAlert(verify);
                            }

                            @Override
                            public void onError(String e) {
                                // A failed refresh does not block startup. Parsing fails before
                                // any delete, so the earlier table contents stay in use.
                                checkIfCardBalanceAlert(verify);
                            }
                        });
                    } else {
                        checkIfCardBalanceAlert(verify);
                    }
                } else {
                    onError(verify.msg);
                }
            }

            @Override
            public void onError(String e) {
                // With a verify result saved earlier, a connection failure does not stop startup:
                // apart from the TLS case, the app continues through goMainOrGuest.
                if (Pref.ins(ctx).hasVerify()) {
                    // A TLS header error retries on the other server and the retry routes on.
                    if ("Unable to parse TLS packet header".equalsIgnoreCase(e)) {
                        Api.ins(ctx).cambioConexion();
                        validar();
                    } else
                        goMainOrGuest();
                } else {
                    // Without any saved verify result the app cannot go on, so the dialog offers
                    // only retry or quit.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
                    alertDialog.setMessage(R.string.error_conexion);
                    alertDialog.setPositiveButton(R.string.reintentar, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            validar();
                        }
                    });
                    alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
                    alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    // Switch server and retry silently once before asking the user
                    Api.ins(ctx).cambioConexion();
                    // The dialog is built before this decision. It appears only when
                    // getNumeroConexiones() exceeds 1 after the setNumeroConexiones() call;
                    // otherwise validar runs again at once.
                    Api.ins(ctx).setNumeroConexiones();
                    if (Api.ins(ctx).getNumeroConexiones() > 1) {
                        alertDialog.show();
                    } else {
                        validar();
                    }
                }
            }
        });
    }

    /**
     * Shows verify.card_balance_alert only when the text is non-empty and
     * isCardBalanceAlertShown() is false. The flag is set, and navigation continues, only from the
     * alert's onSuccess callback, so the next screen opens after the user acknowledges the
     * message. With no text, or with the flag already set, the method goes straight to
     * goMainOrGuest.
     */
    private void checkIfCardBalanceAlert(Verify verify) {
        if (!Acs.isEmpty(verify.card_balance_alert) && !Pref.ins(ctx).isCardBalanceAlertShown()) {
            Alert.info(ctx, verify.card_balance_alert, new LL<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    Pref.ins(ctx).setCardBalanceAlertShown();
                    goMainOrGuest();
                }
            });
        } else {
            goMainOrGuest();
        }
    }

    /**
     * Downloads stations and schedules from getUrlBase() + "/stations", using a queue created for
     * this call and stopped in both callbacks. The response must hold the arrays "stations" and
     * "schedules". A missing key, or a value that cannot be read as the requested type, throws
     * JSONException before the database is touched, so existing rows survive a bad response. On
     * success both tables are emptied and refilled, "statusDonwload" is set to "1" and
     * callback.onSuccess(null) runs; each failure reports through callback.onError.
     */
    private void updateSchedules(L<Void> callback) {
        Log.i("ACS._activity", "Actualizar horarios");
        RequestQueue requestQueue = Volley.newRequestQueue(ctx);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.ins(ctx).getUrlBase() + "/stations", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The queue is stopped before parsing because it serves only this one request.
                requestQueue.stop();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    stationBeanArrayList = new ArrayList<>();
                    JSONArray jsonStations = jsonObject.getJSONArray("stations");
                    for (int i = 0; i < jsonStations.length(); i++) {
                        final StationBean stationBean = new StationBean();
                        final JSONObject jsonStation = jsonStations.getJSONObject(i);
                        stationBean.setId(jsonStation.getInt("id"));
                        stationBean.setName(jsonStation.getString("name"));
                        stationBean.setDistrict(jsonStation.getString("district"));
                        stationBean.setAddress(jsonStation.getString("address"));
                        stationBeanArrayList.add(stationBean);
                    }

                    schedulesBeanArrayList = new ArrayList<>();
                    JSONArray jsonSchedules = jsonObject.getJSONArray("schedules");
                    for (int i = 0; i < jsonSchedules.length(); i++) {
                        SchedulesBean schedulesBean = new SchedulesBean();
                        JSONObject jsonSchedule = jsonSchedules.getJSONObject(i);
                        schedulesBean.setId(jsonSchedule.getInt("id"));
                        schedulesBean.setId_station(jsonSchedule.getInt("id_station"));
                        schedulesBean.setType(jsonSchedule.getInt("type"));
                        schedulesBean.setTime1(jsonSchedule.getString("time1"));
                        schedulesBean.setTime2(jsonSchedule.getString("time2"));
                        schedulesBeanArrayList.add(schedulesBean);
                    }
                    // Each table is emptied and then refilled, so rows are replaced rather than
                    // merged, and ids absent from the response disappear locally.
                    StationDao stationDao = new StationDao(ctx);
                    stationDao.deleteAll();
                    stationDao.insertarLista(stationBeanArrayList);

                    SchedulesDao schedulesDao = new SchedulesDao(ctx);
                    schedulesDao.deleteAll();
                    schedulesDao.insertarLista(schedulesBeanArrayList);

                    // Each log line pairs the JSON array length with the list size; the two are
                    // equal because every array element is added once.
                    Log.e("cantidadStati", jsonStations.length() + " - " + stationBeanArrayList.size());
                    Log.e("cantidadSch", jsonSchedules.length() + " - " + schedulesBeanArrayList.size());
                    // This flag is written through a separate Prefencias helper, not Pref, and
                    // records that a download completed.
                    new Prefencias().setSharedPreferences(ctx,"statusDonwload", "1");

                    callback.onSuccess(null);
                } catch (JSONException e) {
                    Log.e("ACS._activity", "JSONException", e);
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ACS._activity", "onErrorResponse", error);
                requestQueue.stop();
                callback.onError(error.getMessage());
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Chooses the next screen and finishes the splash. The opening count is checked first: at 200
     * or more VRating opens; otherwise VMain2 opens, whichever of the remaining branches applies.
     * For example, openings 57 with me.logged() false and isOmittedWelcome() false still reaches
     * VMain2.
     */
    private void goMainOrGuest() {
        Log.i("ACS._activity", "goMainOrGuest(:");
        if (openings >= 200) {
            VRating.open(ctx);
        } else
        if (me.logged()) {
            VMain2.open(ctx);
        } else if (Pref.ins(ctx).isOmittedWelcome()) {
            VMain2.open(ctx);
        } else {
            VMain2.open(ctx);
        }
        finish();
    }

    /**
     * The flags clear the task, so the splash becomes its only activity and the back stack is
     * dropped. VSuccess uses this to restart the whole launch sequence.
     */
    public static void open(Context ctx) {
        Intent intent = new Intent(ctx, VSplash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }
}
