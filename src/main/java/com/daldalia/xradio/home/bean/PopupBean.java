/*
 * Serializable description of one popup: an image URL, a target URL with a jump type, a title,
 * several int show controls and an activity id. Every field is public and also has a getter and
 * setter, so values can be read or changed either way, with no checks.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;

public class PopupBean implements Serializable {
    public int id;
    public String imgUrl;
    public String jumpUrl;
    public String title;
    /**
     * jumpType, showFlag, showTime and showNum are raw ints; the codes they take and their units
     * are not defined here, and each starts at 0 in a new instance.
     */
    public int jumpType;
    public int showFlag;
    public int showTime;
    public int showNum;
    /**
     * A long, unlike the int id, so the two are kept apart and activityId can hold values above
     * Integer.MAX_VALUE.
     */
    public long activityId;

    public long getActivityId() {
        return activityId;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public int getShowNum() {
        return showNum;
    }

    public int getShowTime() {
        return showTime;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "PopupBean{" +
                "id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", title='" + title + '\'' +
                ", jumpType=" + jumpType +
                ", showFlag=" + showFlag +
                ", showTime=" + showTime +
                ", showNum=" + showNum +
                ", activityId=" + activityId +
                '}';
    }
}
