package com.daldalia.xradio.home.bean;

import java.io.Serializable;

/** A category an album is filed under, as listed in the album detail. */
public class AlbumCategoryBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
