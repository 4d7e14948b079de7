/*
 * User model sent by register and returned by login and me; Serializable, though Rsp's msg and ok
 * are not serialized.
 */
package com.jalvezo.linea_1.models;

import acs.utils.Acs;

import java.io.Serializable;

public class User extends Rsp implements Serializable{
    public static final int TC_DNI  = 1,
                            TC_CDE  = 2,
                            TC_PSP  = 3,
                            TC_RUC  = 4;

    public static final int TC_MAX_DNI  = 8,
                            TC_MAX_CDE  = 12,
                            TC_MAX_PSP  = 12,
                            TC_MAX_RUC  = 11;

    public String token;
    public String name;
    public int type_document;
    public String document;
    public String card_number;
    public String email;
    public String type_card_client;
    public String pic;
    public int id;


    /**
     * True when Acs.isEmpty rejects the token; Api's constructor uses this to decide whether to
     * add the token to every request.
     */
    public boolean logged(){
        return !Acs.isEmpty(token);
    }
}
