/*
 * Serializable record of four values (item id, group id, an item language number and a response
 * time), filled either through the four-argument constructor or one field at a time, since the
 * fields are public and also have setters.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;

public class ForYouTrack implements Serializable {
    public String itemId;
    public String groupId;
    public long itemLang;
    public long responseTime;

    /**
     * No-argument constructor leaves both ids null and both longs at 0, for callers that fill the
     * fields afterwards.
     */
    public ForYouTrack() {

    }

    public ForYouTrack(String itemId, String groupId, long itemLang, long responseTime) {
        this.itemId = itemId;
        this.groupId = groupId;
        this.itemLang = itemLang;
        this.responseTime = responseTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getItemId() {
        return itemId;
    }

    public long getItemLang() {
        return itemLang;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemLang(long itemLang) {
        this.itemLang = itemLang;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    @Override
    public String toString() {
        // The ids are wrapped in single quotes, so a null id prints as 'null'.
        return "ForYouTrack{" +
                "itemId='" + itemId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", itemLang=" + itemLang +
                ", responseTime=" + responseTime +
                '}';
    }
}
