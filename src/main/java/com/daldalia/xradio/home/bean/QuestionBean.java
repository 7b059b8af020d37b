/*
 * Serializable record of one question entry: ids for itself and a country, a URL, a title, an int
 * online flag and two long timestamps, each read and written through unchecked accessors.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;

public class QuestionBean implements Serializable {

    private static final long serialVersionUID = -6688674224865930890L;
    private int id;
    private int countryId;
    private String url;
    /**
     * An int rather than a boolean; which values count as online is not decided in this class, and
     * a new instance holds 0.
     */
    private int onlineFlag;
    /**
     * createTime and updateTime are longs stored as given; nothing here sets, compares or converts
     * them.
     */
    private long createTime;
    private long updateTime;
    private String title;

    public int getCountryId() {
        return countryId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getOnlineFlag() {
        return onlineFlag;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOnlineFlag(int onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Unlike url, title is printed without single quotes, e.g. title=Hello next to url='...'.
        return "QuestionBean{" +
                "id=" + id +
                ", countryId=" + countryId +
                ", url='" + url + '\'' +
                ", onlineFlag=" + onlineFlag +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", title=" + title +
                '}';
    }
}
