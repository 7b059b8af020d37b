package com.daldalia.xradio.libray.bean;

import java.io.Serializable;

/**
 * One row of the settings choosers: a country (id and name) or a language / plain option text.
 */
public class CountryAndLanguageBean implements Serializable {
    private int id;
    private String name;
    private String language;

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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
