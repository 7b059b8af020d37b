/*
 * Groups an fmTitle with a list of LiveStreamInfo entries and three text fields, showName,
 * showTime and day, behind plain getters and setters. It implements neither Serializable nor
 * Parcelable, so it cannot be put into an Intent extra or Bundle as it stands.
 */
package com.daldalia.xradio.bean;

import com.transsion.bean.LiveStreamInfo;

import java.util.List;

public class LocalFmInfo {
    private String fmTitle;
    /**
     * The list reference is stored and returned as is, without copying.
     */
    private List<LiveStreamInfo> liveStreamInfos;
    private String showName;
    /**
     * showTime and day are free-form strings; no parsing or validation happens here.
     */
    private String showTime;
    private String day;

    public String getDay() {
        return day;
    }

    public String getFmTitle() {
        return fmTitle;
    }

    public List<LiveStreamInfo> getLiveStreamInfos() {
        return liveStreamInfos;
    }

    public String getShowName() {
        return showName;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setFmTitle(String fmTitle) {
        this.fmTitle = fmTitle;
    }

    public void setLiveStreamInfos(List<LiveStreamInfo> liveStreamInfos) {
        this.liveStreamInfos = liveStreamInfos;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    @Override
    public String toString() {
        return "LocalFmInfo{" +
                "fmTitle='" + fmTitle + '\'' +
                ", liveStreamInfos=" + liveStreamInfos +
                ", showName='" + showName + '\'' +
                ", showTime='" + showTime + '\'' +
                ", day='" + day + '\'' +
                '}';
    }
}
