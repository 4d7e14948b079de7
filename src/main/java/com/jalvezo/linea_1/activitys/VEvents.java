/*
 * Shows a list of events that callers supply in advance through the static setEvents; this screen
 * does not load them itself. showData passes the events to NotificacionAdapter, or shows the empty
 * view when there are none. Opening the screen clears the new-events flag in Pref. While the
 * activity exists it is registered on the default EventBus, and any CustomMessageEvent opens
 * VSplash and closes this screen.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.AcsBox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.adapters.NotificacionAdapter;
import com.jalvezo.linea_1.models.Event;
import com.jalvezo.linea_1.util.CustomMessageEvent;
import com.jalvezo.linea_1.util.Pref;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VEvents extends _activity {
    AcsBox _box;
    RecyclerView _list;
    View _empty;
    View _menu;

    private VEvents activity;
    /**
     * The list is static so setEvents can be called before the activity exists. It outlives each
     * activity and stays null until it is set.
     */
    private static List<Event> events;
    private NotificacionAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_events);
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy, so onEvent fires only
        // between creation and destruction.
        EventBus.getDefault().register(this);

        activity = this;
        adapter = new NotificacionAdapter(activity);
        _list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        _list.setAdapter(adapter);

        if (me.logged()) _menu.setVisibility(View.VISIBLE);
        else _menu.setVisibility(View.GONE);

        showData();

        Pref.ins(ctx).setNewEvents(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public static void setEvents(List<Event> events){
        VEvents.events = events;
    }

    private void showData(){
        // With no list set nothing changes: the adapter gets no items and the empty view keeps the
        // state the layout gives it.
        if(events == null) return;

        if(events.size()>0) {
            _empty.setVisibility(View.GONE);
            adapter.setItems(events);
        }else{
            _empty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    void __back(){
        onBackPressed();
    }

    void __menu(){
        showMenu(_menu);
    }


    @Subscribe
    public void onEvent(CustomMessageEvent event) {

        Intent i = new Intent(activity, VSplash.class);
        activity.startActivity(i);
        activity.finish();

    }


    public static void open(Context ctx){
        ctx.startActivity(new Intent(ctx, VEvents.class));
    }
}
