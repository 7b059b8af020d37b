/*
 * Serializable pair of a selection flag and an int position, read and written through unchecked
 * accessors; a new instance starts unselected at position 0.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;

public class BibleFontSettingBean implements Serializable {
    private static final long serialVersionUID = 2182424343218111606L;
    private boolean isSelected;
    /**
     * Any int is accepted, including negatives; nothing here bounds it.
     */
    private int pos;

    public int getPos() {
        return pos;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "BibleFontSettingBean{" +
                "isSelected=" + isSelected +
                ", pos=" + pos +
                '}';
    }
}
