/*
 * Holds one picked image as a Serializable bean: its Uri and paths, title, size, pixel dimensions
 * and two flags, each read and written only through its own getter and setter with no checks.
 */
package com.transsion.base.deps.selector.image;

import android.net.Uri;

import java.io.Serializable;

public final class PhotoEntity implements Serializable {
    private boolean enableSelect;
    /**
     * No constructor assigns anything, so numbers start at 0 and flags at false until their
     * setters run.
     */
    private int height;
    private long imageSize;
    private String imageTitle;
    private boolean isAdd;
    /**
     * Reference fields start null, and their getters return null until the matching setter runs;
     * setters store null as given.
     */
    private String localPath;
    private String tempBucket;
    private String thumbPath;
    private Uri uri;
    private int width;

    public final boolean getEnableSelect() {
        return this.enableSelect;
    }

    public final int getHeight() {
        return this.height;
    }

    public final long getImageSize() {
        return this.imageSize;
    }

    public final String getImageTitle() {
        return this.imageTitle;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    public final String getTempBucket() {
        return this.tempBucket;
    }

    public final String getThumbPath() {
        return this.thumbPath;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final int getWidth() {
        return this.width;
    }

    /**
     * Getter for the isAdd field is named isAdd rather than getAdd, and is paired with setAdd.
     */
    public final boolean isAdd() {
        return this.isAdd;
    }

    public final void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public final void setEnableSelect(boolean enableSelect) {
        this.enableSelect = enableSelect;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    public final void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public final void setTempBucket(String tempBucket) {
        this.tempBucket = tempBucket;
    }

    public final void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
