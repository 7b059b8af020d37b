package com.daldalia.xradio.bean;

import java.io.Serializable;

/**
 * One choice in the online radio filters (a country, city or genre label): its id, its name and
 * whether it is the selected one.
 */
public class OnlineFmNormalBean implements Serializable {
    private int id;
    private String name;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
