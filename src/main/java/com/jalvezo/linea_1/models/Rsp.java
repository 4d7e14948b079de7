/*
 * Base response model whose ok flag and msg text the response models extend.
 */
package com.jalvezo.linea_1.models;

public class Rsp {
    public String msg;
    public boolean ok;
}
