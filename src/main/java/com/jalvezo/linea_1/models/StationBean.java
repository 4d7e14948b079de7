/*
 * Holds one row of the stations table: an id and three text fields for the name, district and
 * address, with a getter and setter for each.
 */
package com.jalvezo.linea_1.models;

/**
 * One row of the stations table.
 */
public class StationBean {
    private int id;
    private String name;
    private String district;
    private String address;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
