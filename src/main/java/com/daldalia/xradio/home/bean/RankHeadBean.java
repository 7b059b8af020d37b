/*
 * Serializable holder for a ranking header: id, album count, name, an effective flag and creation
 * and update times, exposed only through getters and setters plus a field-by-field toString.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;

/**
 * Without an explicit serialVersionUID, the serialized form is tied to the current field layout.
 */
public class RankHeadBean implements Serializable {
    private int id;
    private int albumCount;
    private String rankName;
    private int effectiveFlag;
    /**
     * The times are boxed Long, so they stay null until set, while the int fields default to 0;
     * toString then prints null, and unboxing a null into a long throws NullPointerException.
     */
    private Long createTime;
    private Long updateTime;

    public int getAlbumCount() {
        return albumCount;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public int getEffectiveFlag() {
        return effectiveFlag;
    }

    public int getId() {
        return id;
    }

    public String getRankName() {
        return rankName;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setEffectiveFlag(int effectiveFlag) {
        this.effectiveFlag = effectiveFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "RankHeadBean{" +
                "id=" + id +
                ", albumCount=" + albumCount +
                ", rankName='" + rankName + '\'' +
                ", effectiveFlag=" + effectiveFlag +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
