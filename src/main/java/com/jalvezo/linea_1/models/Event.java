/*
 * Event model that Api.events parses from a JSON array through Gson.
 */
package com.jalvezo.linea_1.models;

public class Event extends Rsp {
    public String name;
    public String date;
    public int id;
    public int type;
}
