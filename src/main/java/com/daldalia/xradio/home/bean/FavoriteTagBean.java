package com.daldalia.xradio.home.bean;

import java.io.Serializable;

/**
 * One interest or religion tag the user picked, sent with the favourite-tags request.
 */
public class FavoriteTagBean implements Serializable {
    private String tagId;
    private String tagTitle;

    public FavoriteTagBean(String tagId, String tagTitle) {
        this.tagId = tagId;
        this.tagTitle = tagTitle;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagTitle() {
        return tagTitle;
    }
}
