/*
 * Describes one home tab by id, numeric tabType and title, with plain getters and setters; it is
 * Serializable without a declared serialVersionUID.
 */
package com.daldalia.xradio.bean;

import java.io.Serializable;

public class HomeTab implements Serializable {
    private int id;
    private int tabType;
    private String title;

    public int getId() {
        return id;
    }

    public int getTabType() {
        return tabType;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
