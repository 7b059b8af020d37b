package com.daldalia.xradio.muslims.bean;

/**
 * One option of a prayer-time setting (calculation method, Asr method): its title and value.
 */
public class MuslimChooseBean {
    private final String title;
    private final int index;

    public MuslimChooseBean(String title, int index) {
        this.title = title;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }
}
