/*
 * Serializable holder for one History row, with plain getters and setters. TblHistory fills it
 * from cursors and reads it back when inserting or updating.
 */
package com.selvonia.bean;

import java.io.Serializable;

/**
 * One History row; ISFAVOURITE holds 1 for favourites, the value selectFavourites filters on.
 */
public class Bean_History implements Serializable {
    /**
     * insertData never writes this value, while updateData and deletion use it to pick the row.
     */
    private int ID;
    private String TEXT;
    private int ISFAVOURITE;

    public int getID() {
        return ID;
    }

    public int getISFAVOURITE() {
        return ISFAVOURITE;
    }

    public String getTEXT() {
        return TEXT;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setISFAVOURITE(int ISFAVOURITE) {
        this.ISFAVOURITE = ISFAVOURITE;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }
}
