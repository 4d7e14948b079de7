/*
 * Station model with a name and id, plus Rsp's ok and msg.
 */
package com.jalvezo.linea_1.models;

public class Station extends Rsp {
    public String name;
    public int id;
}
