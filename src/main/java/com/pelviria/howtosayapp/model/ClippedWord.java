/*
 * Holds one abbreviation and its full meaning, fixed at construction; MainActivity prints each one
 * as "key — value" in the abbreviations dialog.
 */
package com.pelviria.howtosayapp.model;

import java.io.Serializable;

/**
 * Сокращение и его полное значение
 */
public class ClippedWord implements Serializable {

    private int id;
    private String clippedKey;
    private String fullValue;

    public ClippedWord(int id, String clippedKey, String fullValue) {
        this.id = id;
        this.clippedKey = clippedKey;
        this.fullValue = fullValue;
    }

    public String getClippedKey() {
        return clippedKey;
    }

    public String getFullValue() {
        return fullValue;
    }
}
