package com.daldalia.xradio.home.bean;

import java.io.Serializable;

/**
 * The account bound to this device; an empty openId means none is bound.
 */
public class BinderInfo implements Serializable {
    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
