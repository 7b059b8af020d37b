/*
 * Serializable container for three lists delivered together: banner entries, topic entries of
 * OperateParentBean, and popup entries. The accessors pass the lists through unchanged, and
 * toString prints all three.
 */
package com.daldalia.xradio.home.bean;

import com.daldalia.xradio.audiobooks.BannerParentBean;

import java.io.Serializable;
import java.util.List;

public class BannerAndOpreateBean implements Serializable {
    private static final long serialVersionUID = 4215882089340316161L;

    public List<BannerParentBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerParentBean> banner) {
        this.banner = banner;
    }

    public List<PopupBean> getPopup() {
        return popup;
    }

    public void setPopup(List<PopupBean> popup) {
        this.popup = popup;
    }

    public List<OperateParentBean> getTopic() {
        return topic;
    }

    public void setTopic(List<OperateParentBean> topic) {
        this.topic = topic;
    }

    /**
     * Each list stays null until its setter is called, and toString then prints null for it.
     */
    private List<BannerParentBean> banner;
    private List<OperateParentBean> topic;
    private List<PopupBean> popup;

    @Override
    public String toString() {
        return "BannerAndOpreateBean{" +
                "banner=" + banner +
                ", topic=" + topic +
                ", popup=" + popup +
                '}';
    }
}
