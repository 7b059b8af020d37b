/*
 * Carries a category header's source, title and ids as a serializable value. It is filled either
 * all at once through the six-argument constructor or field by field through setters after the
 * empty constructor.
 */
package com.daldalia.xradio.shows.mode;

import java.io.Serializable;

public class CategoryTopBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the serialized form depends on the computed id and
     * changes with the class shape.
     */
    private String mFrom;
    private String mTitle;
    private int mBookId;
    private int mRegilionCategory;
    private int mCategoryId;
    private int categoryType;

    /**
     * Leaves both strings null and all four ints at 0, so a caller using this constructor must set
     * every field it needs.
     */
    public CategoryTopBean() {

    }

    /**
     * Arguments are stored in the order given, with no checks. The four int parameters sit next to
     * each other, so swapping two of them still compiles.
     */
    public CategoryTopBean(String mFrom, String mTitle, int mBookId, int mRegilionCategory, int mCategoryId, int categoryType) {
        this.mFrom = mFrom;
        this.mTitle = mTitle;
        this.mBookId = mBookId;
        this.mRegilionCategory = mRegilionCategory;
        this.mCategoryId = mCategoryId;
        this.categoryType = categoryType;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getmBookId() {
        return mBookId;
    }

    public int getmCategoryId() {
        return mCategoryId;
    }

    public String getmFrom() {
        return mFrom;
    }

    public int getmRegilionCategory() {
        return mRegilionCategory;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setmBookId(int mBookId) {
        this.mBookId = mBookId;
    }

    public void setmCategoryId(int mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public void setmFrom(String mFrom) {
        this.mFrom = mFrom;
    }

    public void setmRegilionCategory(int mRegilionCategory) {
        this.mRegilionCategory = mRegilionCategory;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public String toString() {
        return "CategoryTopBean{" +
                "mFrom='" + mFrom + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mBookId=" + mBookId +
                ", mRegilionCategory=" + mRegilionCategory +
                ", mCategoryId=" + mCategoryId +
                ", categoryType=" + categoryType +
                '}';
    }
}
