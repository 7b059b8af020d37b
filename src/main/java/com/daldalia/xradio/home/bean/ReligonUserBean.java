/*
 * Serializable wrapper for a single int religon type, with accessors and a toString.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;

public class ReligonUserBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = -2465618575814265842L;
    private int religonType;

    public int getReligonType() {
        return religonType;
    }

    public void setReligonType(int religonType) {
        this.religonType = religonType;
    }

    @Override
    public String toString() {
        return "ReligonUserBean{" +
                "religonType=" + religonType +
                '}';
    }
}
