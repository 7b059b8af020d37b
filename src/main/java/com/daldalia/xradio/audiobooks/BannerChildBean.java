/*
 * Holds one banner entry: its id, the id of the banner it belongs to, image, link and jump
 * addresses, a jump type, page number, title and view type, with a getter and setter per field. It
 * is Serializable with a fixed serialVersionUID, so instances can go through Java serialization,
 * as in an Intent extra.
 */
package com.daldalia.xradio.audiobooks;

import java.io.Serializable;

public class BannerChildBean implements Serializable {
    /**
     * Keeping this constant unchanged lets earlier serialized instances still deserialize;
     * changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1268929906215060730L;
    private int id;
    private int bannerId;
    private String imgUrl;
    /**
     * Unlike the other fields, url is public and can be written directly as well as through
     * setUrl.
     */
    public String url;
    private String jumpUrl;
    private int jumpType;
    private int pageNum;
    private String title;
    private int viewType;

    public int getBannerId() {
        return bannerId;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getViewType() {
        return viewType;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        // The int fields jumpType, pageNum and viewType are printed wrapped in single quotes, the
        // same way as the strings.
        return "BannerChildBean{" +
                "id=" + id +
                ", bannerId=" + bannerId +
                ", imgUrl='" + imgUrl + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", title='" + title + '\'' +
                ", viewType='" + viewType + '\'' +
                '}';
    }
}
