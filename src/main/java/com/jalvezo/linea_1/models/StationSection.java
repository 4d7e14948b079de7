package com.jalvezo.linea_1.models;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A row of the timetables list: a station header (section 0) holding its schedules, or a schedule
 * row (any other section).
 */
public class StationSection extends StationBean {
    private int id_station;
    private String time1;
    private String time2;
    private int type;
    private int section;
    public ArrayList<StationSection> schedules;
    public boolean isCurrent1, isCurrent2;

    public int getId_station() { return id_station; }
    public void setId_station(int id_station) { this.id_station = id_station; }
    public String getTime1() { return time1; }
    public void setTime1(String time1) { this.time1 = time1; }
    public String getTime2() { return time2; }
    public void setTime2(String time2) { this.time2 = time2; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getSection() { return section; }
    public void setSection(int section) { this.section = section; }

    /**
     * Seconds since local midnight, now.
     */
    public static int getCurrDaySecs() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
    }

    /**
     * Seconds since midnight of a schedule time as the server sends it, "HH:mm" or "HH:mm:ss".
     */
    public static int parseTime(String time) {
        String[] parts = time.trim().split(":");
        int secs = 0;
        for (int i = 0; i < 3; i++)
            secs = secs * 60 + (i < parts.length ? Integer.parseInt(parts[i]) : 0);
        return secs;
    }
}
