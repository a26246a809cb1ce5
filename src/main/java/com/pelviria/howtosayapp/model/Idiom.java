/*
 * Serializable data holder that pairs an int id with two strings, rus and ukr, each read and
 * changed through its own getter and setter.
 */
package com.pelviria.howtosayapp.model;

import java.io.Serializable;

/**
 * Класс, описывающий модель данных "Фразеологизм"
 */
public class Idiom implements Serializable {

    private int id;
    private String rus;
    private String ukr;

    /**
     * Leaves id at 0 and both strings null until the setters fill them.
     */
    public Idiom() {
    }

    public Idiom(int id, String rus, String ukr) {
        this.id = id;
        this.rus = rus;
        this.ukr = ukr;
    }

    /**
     * Wraps both strings in single quotes, so a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "Idiom{" +
                "id=" + id +
                ", rus='" + rus + '\'' +
                ", ukr='" + ukr + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRus() {
        return rus;
    }

    public void setRus(String rus) {
        this.rus = rus;
    }

    public String getUkr() {
        return ukr;
    }

    public void setUkr(String ukr) {
        this.ukr = ukr;
    }
}
