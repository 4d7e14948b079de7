/*
 * Holds one row of the users table, with a getter and setter for each column and no checks on the
 * values set. Each value is stored exactly as it is passed in, so any validation has to happen
 * before a setter is called.
 */
package com.jalvezo.linea_1.models;

/**
 * One row of the users table.
 */
public class UserBean {
    private int id;
    private String name;
    private int type_document;
    /**
     * The document number is held as an int, while the email, both card number fields and the
     * token are held as strings.
     */
    private int document;
    private String email;
    private String card_number;
    private String card_numberss;
    private String token;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType_document() { return type_document; }
    public void setType_document(int type_document) { this.type_document = type_document; }
    public int getDocument() { return document; }
    public void setDocument(int document) { this.document = document; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getCard_number() { return card_number; }
    public void setCard_number(String card_number) { this.card_number = card_number; }
    public String getCard_numberss() { return card_numberss; }
    public void setCard_numberss(String card_numberss) { this.card_numberss = card_numberss; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
