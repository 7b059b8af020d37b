package com.daldalia.xradio.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home screen's popup answer: the popups to show, first one first.
 */
public class HomePopupBean implements Serializable {
    public List<PopupBean> popup;

    public List<PopupBean> getPopup() {
        return popup;
    }

    public void setPopup(List<PopupBean> popup) {
        this.popup = popup;
    }
}
