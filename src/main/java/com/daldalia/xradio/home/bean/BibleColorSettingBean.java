/*
 * Serializable holder for one background-color choice: the int color plus two flags, one for
 * selection and one named isShowIv, each set and read only through plain accessors with no checks,
 * so a new instance has color 0 and both flags false.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;

public class BibleColorSettingBean implements Serializable {
    private static final long serialVersionUID = -4685403732236653405L;
    /**
     * Stored as the raw int passed to setBgColor; no range or format is enforced here.
     */
    private int bgColor;
    private boolean isSelected;
    private boolean isShowIv;

    public int getBgColor() {
        return bgColor;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShowIv() {
        return isShowIv;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowIv(boolean showIv) {
        isShowIv = showIv;
    }

    @Override
    public String toString() {
        return "BibleColorSettingBean{" +
                "bgColor=" + bgColor +
                ", isSelected=" + isSelected +
                ", isShowIv=" + isShowIv +
                '}';
    }
}
