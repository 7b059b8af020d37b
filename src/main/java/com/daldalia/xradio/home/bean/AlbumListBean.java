/*
 * Serializable summary of one album in a list: counts, id, title and Arabic title, description,
 * cover URL, author, category name, addType, update count and a selection flag. Every method is a
 * plain accessor except toString, which prints all twelve fields.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;

public class AlbumListBean implements Serializable {
    /**
     * Fixed version id. Changing it breaks deserialization of instances written earlier.
     */
    private static final long serialVersionUID = 2439900848804636913L;
    /**
     * Held as an int, so values above Integer.MAX_VALUE cannot be stored.
     */
    private int playCount;
    private int albumCount;
    private int albumId;
    private String title;
    private String arTitle;
    private String description;
    private String albumUrl;
    private String author;
    private String category;
    private int addType;
    private int updateCount;
    /**
     * Stored with the data, so a serialized copy carries the selection state too. It is false
     * until set.
     */
    private boolean isSelected;

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArTitle() {
        return arTitle;
    }

    /**
     * Writes arTitle. Despite the parameter name, the title field is left unchanged.
     */
    public void setArTitle(String title) {
        this.arTitle = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writes isSelected. The boolean accessor pair is named isSelected and setSelected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "AlbumListBean{" +
                "playCount=" + playCount +
                ", albumCount=" + albumCount +
                ", albumId=" + albumId +
                ", title='" + title + '\'' +
                ", arTitle='" + arTitle + '\'' +
                ", description='" + description + '\'' +
                ", albumUrl='" + albumUrl + '\'' +
                ", author='" + author + '\'' +
                ", category='" + category + '\'' +
                ", addType=" + addType +
                ", updateCount=" + updateCount +
                ", isSelected=" + isSelected +
                '}';
    }
}
