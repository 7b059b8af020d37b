/*
 * Serializable holder for an album's details: titles, description, cover URL and an in-memory
 * cover bitmap, subscription and toast flags, counts, author, language, country, categories,
 * LiveStreamInfo resources and a user-centre record. Apart from isShuYue and toString, every
 * method is a plain getter or setter.
 */
package com.daldalia.xradio.home.bean;

import android.graphics.Bitmap;

import com.daldalia.xradio.libray.bean.UserCenterResBean;
import com.daldalia.xradio.ugc.bean.Country;
import com.daldalia.xradio.ugc.bean.LanguageBean;
import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;
import java.util.List;

public class AlbumDetailBean implements Serializable {
    /**
     * A fixed id lets earlier serialized instances keep deserializing while fields change
     * compatibly. Changing the value makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4239051967693353396L;
    /**
     * The addType code that isShuYue tests for.
     */
    private static final int ADDTYPE_SHUYUE = 1;

    private int albumId;
    private String albumTitle;
    private String albumDescription;
    private boolean subscribeFlag;
    private boolean isShowToast;
    private String categoryName;
    private String albumUrl;
    /**
     * Transient, so default serialization skips the bitmap. A deserialized copy holds null here
     * until it is set again.
     */
    private transient Bitmap albumBitmap;
    private boolean isInitPlaceHolder;
    private int commentCount;

    public LanguageBean getLanguage() {
        return language;
    }

    public void setLanguage(LanguageBean language) {
        this.language = language;
    }

    private LanguageBean language;
    private String author;
    private List<LiveStreamInfo> resources;
    private List<AlbumCategoryBean> categoryList;
    private int bgColor;
    private int addType;
    private int orderFlag;
    /**
     * Held as a long, unlike the int counters around it.
     */
    private long playCount;
    private int albumCount;
    private int subscribeNum;
    private UserCenterResBean userCenterRes;

    public UserCenterResBean getUserCenterRes() {
        return userCenterRes;
    }

    public void setUserCenterRes(UserCenterResBean userCenterRes) {
        this.userCenterRes = userCenterRes;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    private Country country;

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    /**
     * Declared apart from the other fields, but serialized and accessed like them.
     */
    private boolean accountFlag;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumDescription() {
        return albumDescription;
    }

    public void setAlbumDescription(String albumDescription) {
        this.albumDescription = albumDescription;
    }

    public boolean isSubscribeFlag() {
        return subscribeFlag;
    }

    public void setSubscribeFlag(boolean subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public boolean isShowToast() {
        return isShowToast;
    }

    public void setShowToast(boolean showToast) {
        isShowToast = showToast;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public Bitmap getAlbumBitmap() {
        return albumBitmap;
    }

    public void setAlbumBitmap(Bitmap albumBitmap) {
        this.albumBitmap = albumBitmap;
    }

    public boolean isInitPlaceHolder() {
        return isInitPlaceHolder;
    }

    public void setInitPlaceHolder(boolean initPlaceHolder) {
        isInitPlaceHolder = initPlaceHolder;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public List<LiveStreamInfo> getResources() {
        return resources;
    }

    public void setResources(List<LiveStreamInfo> resources) {
        this.resources = resources;
    }

    public List<AlbumCategoryBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<AlbumCategoryBean> categoryList) {
        this.categoryList = categoryList;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }


    /**
     * True only when addType equals ADDTYPE_SHUYUE (1). Any other value, including the default 0,
     * gives false.
     */
    public boolean isShuYue() {
        return (addType == ADDTYPE_SHUYUE);
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public boolean isAccountFlag() {
        return accountFlag;
    }

    public void setAccountFlag(boolean accountFlag) {
        this.accountFlag = accountFlag;
    }

    /**
     * Prints fourteen fields. It leaves out albumBitmap, isInitPlaceHolder, commentCount,
     * language, albumCount, subscribeNum, userCenterRes, country and accountFlag.
     */
    @Override
    public String toString() {
        return "AlbumDetailBean{" +
                "albumId=" + albumId +
                ", albumTitle='" + albumTitle + '\'' +
                ", albumDescription='" + albumDescription + '\'' +
                ", subscribeFlag=" + subscribeFlag +
                ", isShowToast=" + isShowToast +
                ", categoryName='" + categoryName + '\'' +
                ", albumUrl='" + albumUrl + '\'' +
                ", author='" + author + '\'' +
                ", resources=" + resources +
                ", categoryList=" + categoryList +
                ", bgColor=" + bgColor +
                ", addType=" + addType +
                ", orderFlag=" + orderFlag +
                ", playCount=" + playCount +
                '}';
    }
}
