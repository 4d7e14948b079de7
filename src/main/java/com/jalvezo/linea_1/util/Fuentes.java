/*
 * Holds asset paths for the light and bold typefaces.
 */
package com.jalvezo.linea_1.util;

public class Fuentes {

    public String fuentes="fuentes/Aller_Lt.ttf";
    public String fuentesBold="fuentes/Aller_Bd.ttf";

    public Fuentes() {
    }
}
