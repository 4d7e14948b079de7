package com.jalvezo.linea_1.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta clase se crea con el fin de generar un objeto con categoria y asu vez una lista con las
 * carateristicas que se encuentran debajo de una categoria en concreto
 */
public class ComparaItem {
    public String categoria;
    /**
     * expanded starts false; nothing in this class changes it.
     */
    public boolean expanded;
    public List<ComparaSub> items;

    //Este es el constructor llamado para como el string de la escritura de la categoria y creando asi el objeto
    public ComparaItem(String categoria){
        this.categoria = categoria;
        // Starts with an empty list, never null.
        this.items=new ArrayList<>();
    }
}
