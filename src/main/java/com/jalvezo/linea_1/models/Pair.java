package com.jalvezo.linea_1.models;

/**
 * A spinner entry: the key that is sent and the label that is shown.
 */
public class Pair {
    public String key;
    public String label;

    public Pair(String key, String label) {
        this.key = key;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
