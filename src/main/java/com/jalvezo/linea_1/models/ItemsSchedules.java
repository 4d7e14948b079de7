/*
 * Pairs one station with the list of its schedule entries through plain getters and setters. The
 * list getter returns the stored list itself, so edits made through it change this object.
 */
package com.jalvezo.linea_1.models;

import java.util.ArrayList;

public class ItemsSchedules{

    StationBean stationBean;
    ArrayList<SchedulesBean>listarSchedules;

    public ItemsSchedules(StationBean stationBean, ArrayList<SchedulesBean> listarSchedules) {
        this.stationBean = stationBean;
        this.listarSchedules = listarSchedules;
    }
    /**
     * Starts with an empty station and an empty list, so the getters return non-null values until
     * a setter replaces them.
     */
    public ItemsSchedules() {
        this.stationBean = new StationBean();
        this.listarSchedules = new ArrayList<>();
    }

    public StationBean getStationBean() {
        return stationBean;
    }

    public void setStationBean(StationBean stationBean) {
        this.stationBean = stationBean;
    }

    public ArrayList<SchedulesBean> getListarSchedules() {
        return listarSchedules;
    }

    public void setListarSchedules(ArrayList<SchedulesBean> listarSchedules) {
        this.listarSchedules = listarSchedules;
    }
}
