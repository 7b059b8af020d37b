/*
 * Serializable record linking a user id to a tag id and title, with a boolean flag, an int religon
 * type and two public int codes.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;

/**
 * 用户标签
 */
public class UserFavoriteTagBean implements Serializable {
    private static final long serialVersionUID = -504866158351612151L;
    /**
     * Codes 1 and 2 are only declared here; setReligonType accepts any int without checking it
     * against them.
     */
    public static final int USER_CHRISTIAN = 1;
    public static final int USER_ISLAMISM = 2;
    private int userId;
    private int tagId;
    /**
     * The capitalised name is repeated in the setter parameter and in the toString label, while
     * the getter uses the boolean is prefix.
     */
    private boolean ChristianityFlag;
    private int religonType;
    private String tagTitle;

    public int getReligonType() {
        return religonType;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isChristianityFlag() {
        return ChristianityFlag;
    }

    public void setChristianityFlag(boolean ChristianityFlag) {
        this.ChristianityFlag = ChristianityFlag;
    }

    public void setReligonType(int religonType) {
        this.religonType = religonType;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserFavoriteTagBean{" +
                "userId=" + userId +
                ", tagId=" + tagId +
                ", ChristianityFlag=" + ChristianityFlag +
                ", tagTitle='" + tagTitle + '\'' +
                ", religonType='" + religonType + '\'' +
                '}';
    }
}
