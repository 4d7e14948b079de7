/*
 * Article model, parsed by Gson inside Verify, plus Rsp's ok and msg.
 */
package com.jalvezo.linea_1.models;

public class Article extends Rsp {
    public int id;
    public String pic;
    public String name;
    public String url;
}
