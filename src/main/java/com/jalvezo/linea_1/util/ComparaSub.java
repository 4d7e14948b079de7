package com.jalvezo.linea_1.util;

/**
 * Esta clase tiene como finalidad llamar a las carateristicas de los trenes que no son categorias
 * de la tabla comparacion
 */
public class ComparaSub {
    /**
     * Stores only the feature id, with no description text.
     */
    public int id_caracteristica;

    //Este es el constructor llamado para que se capture la descripcion normal de cada carateristica
    public ComparaSub(int id_caracteristica){
        this.id_caracteristica=id_caracteristica;
    }
}
