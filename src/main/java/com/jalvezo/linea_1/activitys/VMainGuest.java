/*
 * Runs the guest home screen, with a paging carousel of articles and a bell that opens the events
 * list. Each time the screen resumes, it registers for preference changes, redraws the bell from
 * the stored new-events flag and requests a token. Only after that token is stored under
 * "token_bmc_MainGuest" does it start two requests that read it: verify, which loads the articles,
 * and events. The events request compares the first event's id with the last id seen to raise the
 * new-events flag, and keeps the events not marked deleted for the events screen. EventBus
 * messages are received between onStart and onStop.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.AcsBox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.adapters.AArticle;
import com.jalvezo.linea_1.listeners.L;
import com.jalvezo.linea_1.listeners.LL;
import com.jalvezo.linea_1.models.Event;
import com.jalvezo.linea_1.models.Rsp;
import com.jalvezo.linea_1.models.Verify;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.CustomMessageEvent;
import com.jalvezo.linea_1.util.NotiNewEvent;
import com.jalvezo.linea_1.util.Pref;
import com.jalvezo.linea_1.util.Prefencias;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VMainGuest extends _activity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.box)        AcsBox _box;
    @BindView(R.id.events)     ImageView _events;
    @BindView(R.id.pb_events)  ProgressBar _pb_events;

    @BindView(R.id.articles_pager)  ViewPager _articles_pager;
    @BindView(R.id.articles_prev)   ImageView _articles_prev;
    @BindView(R.id.articles_next)   ImageView _articles_next;

    private AArticle articlesAdapter;
    /**
     * Events not marked deleted, from the last events request that succeeded. It is null after a
     * failed request, and is handed to VEvents when the bell is tapped, so it can still be null if
     * no request has finished yet.
     */
    private List<Event> events;
    private String notificacions;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.v_main_guest);
        ButterKnife.bind(this);

        notificacions = new Prefencias().getSharedPreferences(ctx, "notificacions", "");

        // The adapter gets its items later, in loadData, once the token and verify requests have
        // succeeded.
        articlesAdapter = new AArticle(ctx, _articles_pager);
        articlesAdapter.setControls(_articles_prev, _articles_next);
        articlesAdapter.autoScroll();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This registration is paired with the unregistration in onStop, and is briefly undone
        // inside loadEventsData.
        Pref.ins(ctx).registerChangedListener(this);

        //Comprovarem si hi ha notifs i mostrarem la campaneta actualitzada
        setupBellEvents();

        // Because this runs on every resume, the articles and events are fetched again each time
        // the screen comes back to the foreground.
        loadToken();

    }

    private void setupBellEvents() {
        Log.i("ACS._activity", "setupBellEvents(:");
        // The bell shows the active icon only while the stored new-events flag is true.
        if(Pref.ins(ctx).isNewEvents()) {
            _events.setImageResource(R.drawable.ic_campana);
        }
        else {
            _events.setImageResource(R.drawable.notificaci_n_desactivada);
        }
    }

    /**
     * Puts the box into its loading state, then verifies with the stored token. A reply with ok
     * false goes through the same error path as a failed request, using the reply's message.
     */
    void loadData() {
        _box.setLoading();
        // "token" + "_bmc_MainGuest" is "token_bmc_MainGuest", the key that loadToken stores
        // the fetched token under. On failure, the box's retry button re-runs this whole request.
        Api.ins(ctx).verify(ctx, "token" + "_bmc_MainGuest", new LL<Verify>() {
            @Override
            public void onSuccess(Verify obj) {
                if (obj.ok) {
                    _box.hide();
                    articlesAdapter.setItems(obj.articles);
                } else onError(obj.msg);
            }
            @Override
            public void onError(String msg) {
                _box.setButtonText("Reintentar");
                _box.setError(new AcsBox.OnRetryng() {
                    @Override
                    public void onRetryng() {
                        loadData();
                    }
                });
            }
        });
    }

    /**
     * Requests a token first, because loadData and loadEventsData both depend on it. On failure, a
     * dialog offers a retry that repeats this request; choosing cancel or dismissing the dialog
     * closes the screen.
     */
    private void loadToken() {
        Api.ins(ctx).getTokenBMC(new L<Rsp>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Rsp obj) {
                if (obj.ok) {
                    // The token must be stored before the next two calls, since both pass this key
                    // to the Api.
                    Pref.ins(ctx).setString("token_bmc_MainGuest", obj.msg);
                    // verify reads this token, so the articles load once it is stored
                    loadData();
                    loadEventsData();
                }
                else
                    onError(obj.msg);
            }

            @Override
            public void onError(String msg) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setMessage(msg);
                builder.setPositiveButton(R.string.reintentar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        loadToken();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
                builder.show();
            }
        });
    }

    private void loadEventsData() {

        // The bell is hidden behind a progress bar while the request runs. Both the success and
        // the error branch restore it.
        _events.setVisibility(View.INVISIBLE);
        _pb_events.setVisibility(View.VISIBLE);

        //Cargamos lista de eventos
        Api.ins(ctx).events(ctx, "token_bmc_MainGuest", new LL<List<Event>>() {

            @Override
            public void onSuccess(List<Event> list) {
                int lastid = Pref.ins(ctx).getLastEvent();
                // The first item's id is compared with the last id stored. For example, lastid 5
                // and a first id of 7 mark new events and store 7. An empty list gives 0, which is
                // not greater than any lastid of 0 or more.
                int newid = list.isEmpty() ? 0 : list.get(0).id;
                boolean hiHaNouEsdeveniment = newid > lastid;
                if(hiHaNouEsdeveniment) {
                    _events.setImageResource(R.drawable.ic_campana);
                    // The listener is removed around this write so that it does not reach
                    // onSharedPreferenceChanged. That callback calls loadToken when new_events is
                    // true, which would start the whole load again.
                    Pref.ins(ctx).unregisterChangedListener(VMainGuest.this);
                    Pref.ins(ctx).setNewEvents(true);
                    Pref.ins(ctx).registerChangedListener(VMainGuest.this);

                    // Storing the id means the same events are not flagged again on the next load
                    // unless a higher id arrives.
                    Pref.ins(ctx).setLastEvent(newid);
                }

                // A new list is built each time, so events deleted since the last load are also
                // dropped.
                events = new ArrayList<>();
                for (Event item : list) {
                    boolean deleted = Pref.ins(ctx).isEventDeleted(item.id);
                    if(!deleted)
                        events.add(item);
                }

                _events.setVisibility(View.VISIBLE);
                _pb_events.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onError(String msg) {
                events = null;

                _events.setVisibility(View.VISIBLE);
                _pb_events.setVisibility(View.INVISIBLE);
            }
        });
    }

    @OnClick(R.id.register)      void __register()   { VWelcome.open(ctx); }
    @OnClick(R.id.schedules)     void __schedules()  {
        Intent intent = new Intent(ctx, VStations.class);
        ctx.startActivity(intent);
    }
    @OnClick(R.id.events)        void __events()     {
        // The flag is cleared before leaving the screen. The list reaches VEvents through a static
        // setter, not through the Intent.
        Pref.ins(ctx).setNewEvents(false);

        VEvents.setEvents(events);
        Intent intent = new Intent(ctx, VEvents.class);
        ctx.startActivity(intent);
    }

    // METHODS TO EVENTS_BUS

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts until onStop, so messages posted while the screen is stopped are not
        // handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        Pref.ins(ctx).unregisterChangedListener(this);
    }

    @Subscribe
    public void onEvent(CustomMessageEvent event) {
        // A CustomMessageEvent sends the user back to the splash screen and closes this one.
        startActivity(new Intent(ctx, VSplash.class));
        finish();
    }

    @Subscribe
    public void onEvent(NotiNewEvent event) {
        Log.e("ACS._activity", "VMain.NotiNewEvent(");
        setupBellEvents();
    }

    public static void open(Context _ctx) {
        Intent intent = new Intent(_ctx, VMainGuest.class);
        _ctx.startActivity(intent);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

        // Only a change to "new_events" that leaves it true reacts. A false value, or any other
        // key, is ignored.
        if("new_events".equals(s) && sharedPreferences.getBoolean(s,false)) {
            _events.setImageResource(R.drawable.ic_campana);
            //Llegim els esdeveniments de nou
            loadToken();
        }

    }

}
