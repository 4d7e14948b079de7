/*
 * Holds one row of the schedules table: its id, the station it belongs to, a type number and two
 * times kept as text.
 */
package com.jalvezo.linea_1.models;

/**
 * One row of the schedules table.
 */
public class SchedulesBean {
    private int id;
    private int id_station;
    private int type;
    /**
     * Both times stay as strings; StationSection.parseTime turns a time such as "06:30" into
     * seconds since midnight when it is needed.
     */
    private String time1;
    private String time2;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getId_station() { return id_station; }
    public void setId_station(int id_station) { this.id_station = id_station; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTime1() { return time1; }
    public void setTime1(String time1) { this.time1 = time1; }
    public String getTime2() { return time2; }
    public void setTime2(String time2) { this.time2 = time2; }
}
