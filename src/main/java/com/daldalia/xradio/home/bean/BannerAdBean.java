/*
 * Serializable description of one banner or ad entry: target and image URLs, a local save path,
 * ids, ad type, title, open type, album, item and category references, hfiveUrl, size status, push
 * start and end times, and a weight. Every field is public and also has a getter and setter, so
 * both routes read and write the same value.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding or
 * removing members changes it.
 */
public class BannerAdBean implements Serializable {
    public String url;
    public String localSavePath;
    public int id;
    public int adType;
    public String imgUrl;
    public String adTitle;
    public int openType;
    public int albumId;
    public int albumItemId;
    public int categoryId;
    public String categoryTitle;
    public String hfiveUrl;
    public int sizeStatus;

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getAlbumItemId() {
        return albumItemId;
    }

    public void setAlbumItemId(int albumItemId) {
        this.albumItemId = albumItemId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getSizeStatus() {
        return sizeStatus;
    }

    public void setSizeStatus(int sizeStatus) {
        this.sizeStatus = sizeStatus;
    }

    public String getHfiveUrl() {
        return hfiveUrl;
    }

    public void setHfiveUrl(String hfiveUrl) {
        this.hfiveUrl = hfiveUrl;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalSavePath() {
        return localSavePath;
    }

    public void setLocalSavePath(String localSavePath) {
        this.localSavePath = localSavePath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Both times are plain strings. Nothing in this class parses or compares them.
     */
    public String pushStartTime;
    public String pushEndTime;
    /**
     * Starts at Integer.MAX_VALUE, so an entry whose weight is never set holds the largest int.
     */
    public int weight = Integer.MAX_VALUE;

    public String getPushStartTime() {
        return pushStartTime;
    }

    public void setPushStartTime(String pushStartTime) {
        this.pushStartTime = pushStartTime;
    }

    public String getPushEndTime() {
        return pushEndTime;
    }

    public void setPushEndTime(String pushEndTime) {
        this.pushEndTime = pushEndTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Leaves out url, localSavePath, pushStartTime, pushEndTime and weight.
     */
    @Override
    public String toString() {
        return "BannerAdBean{" +
                "id=" + id +
                ", adType=" + adType +
                ", imgUrl='" + imgUrl + '\'' +
                ", adTitle='" + adTitle + '\'' +
                ", openType=" + openType +
                ", albumId=" + albumId +
                ", albumItemId=" + albumItemId +
                ", categoryId=" + categoryId +
                ", categoryTitle='" + categoryTitle + '\'' +
                ", hfiveUrl='" + hfiveUrl + '\'' +
                ", sizeStatus=" + sizeStatus +
                '}';
    }
}
