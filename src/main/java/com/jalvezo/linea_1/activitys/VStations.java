/*
 * Shows today's schedule for every station, grouped under station headers. onCreate registers with
 * EventBus and sets the menu button's visibility from me.logged(). setUpAdapters then reads the
 * stations from StationDao and, for each one, the schedules matching that station id and the day
 * type from getType. It builds header entries (section 0) that hold row entries (section 1) for
 * HorarioAdapter. These tables are the ones VSplash.updateSchedules refills, and any
 * CustomMessageEvent on the bus sends the user back to VSplash.
 */
package com.jalvezo.linea_1.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.adapters.HorarioAdapter;
import com.jalvezo.linea_1.dao.SchedulesDao;
import com.jalvezo.linea_1.dao.StationDao;
import com.jalvezo.linea_1.models.SchedulesBean;
import com.jalvezo.linea_1.models.StationBean;
import com.jalvezo.linea_1.models.StationSection;
import com.jalvezo.linea_1.util.CustomMessageEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VStations extends _activity {

    View _menu;
    private RecyclerView lista_horarios;
    private HorarioAdapter horarioAdapter;
    /**
     * Refers to this same object and is used where an inner scope needs the activity.
     */
    private VStations activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_stations);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without that call the bus would keep a reference to
        // the finished activity and keep delivering events to it.
        EventBus.getDefault().register(this);
        activity = this;
        lista_horarios = findViewById(R.id.lista_horarios);
        if (me.logged()) {
            _menu.setVisibility(View.VISIBLE);
        } else {
            _menu.setVisibility(View.GONE);
        }
        setUpAdapters();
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

    @Override
    void __back() {
        onBackPressed();
    }

    void __menu() {
        showMenu(_menu);
    }

    // 3: Sunday or holiday, 2: Saturday, 1: weekday
    private int getType() {
        Date now = new Date();
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        String monthDay = DateFormat.format("MM-dd", now).toString();

        int type = 0;

        // The holiday check runs first, so a listed date that falls on a Saturday still yields 3.
        // For example, "07-28" on a Saturday gives 3, an ordinary Saturday gives 2 and an ordinary
        // Tuesday gives 1. The dates are compared as zero-padded month-day text, so the list
        // applies every year.
        if (Arrays.asList("01-01", "05-01", "06-29", "07-28", "07-29", "08-30", "10-08", "11-01", "12-08", "12-25").contains(monthDay) || weekDay == Calendar.SUNDAY)
            type = 3;
        else if (weekDay == Calendar.SATURDAY)
            type = 2;
        else
            type = 1;

        Log.i("ACS", String.format("type: %s, weekDay: %s, monthDay: %s", type, weekDay, monthDay));

        return type;
    }

    /**
     * The type is computed once, so the list keeps the day it was opened on even if the screen
     * stays open past midnight. A new SchedulesDao query runs for each station, and a station with
     * no matching rows still gets a header with an empty schedules list.
     */
    private void setUpAdapters() {
        horarioAdapter = new HorarioAdapter(activity);

        final int type = getType();

        ArrayList<StationSection> stations = new ArrayList<>();
        for(StationBean s : new StationDao(activity).listarStation()){
            StationSection station = new StationSection();

            station.setAddress(s.getAddress());
            station.setDistrict(s.getDistrict());
            station.setId(s.getId());
            station.setName(s.getName());
            station.setSection(0);
            station.schedules = new ArrayList<>();
            for (SchedulesBean sc : new SchedulesDao(activity).listarSchedules(s.getId(), type)) {

                StationSection recordHorario = new StationSection();
                recordHorario.setId_station(sc.getId_station());
                recordHorario.setTime1(sc.getTime1());
                recordHorario.setTime2(sc.getTime2());
                recordHorario.setType(sc.getType());
                recordHorario.setSection(1);
                station.schedules.add(recordHorario);

            }
            stations.add(station);
        }

        horarioAdapter.setItems(stations);

        lista_horarios.setLayoutManager(new LinearLayoutManager(this));
        lista_horarios.setAdapter(horarioAdapter);
    }

    @Subscribe
    public void onEvent(final CustomMessageEvent event) {
        Log.e("ElectronicArmory", "Event fired " + event.getCustomMessage());
        Intent i = new Intent(activity, VSplash.class);
        activity.startActivity(i);
        activity.finish();
    }

    public static void open(Context ctx) {
        ctx.startActivity(new Intent(ctx, VStations.class));
    }
}
