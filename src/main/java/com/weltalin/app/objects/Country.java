/*
 * Mutable holder for one country entry. It has only the default constructor and a setter for every
 * field, so instances start empty and are filled in one field at a time.
 */
package com.weltalin.app.objects;

/**
 * One row of the country picker: name, dialling code, flag drawable and whether it is chosen.
 */
public class Country {
    private String name;
    private String code;
    /**
     * A drawable resource id, 0 until setRes is called.
     */
    private int res;
    /**
     * Starts false.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
