/*
 * Card model with balance and state; Serializable, but Rsp's ok and msg are not serialized because
 * Rsp is not Serializable.
 */
package com.jalvezo.linea_1.models;

import java.io.Serializable;

public class Card extends Rsp implements Serializable{
    public int id;
    public String number;
    public String type;
    public float amount;
    public int state;
    public String date_updated;
    public String type_card_client;
}
