package com.cloud.hisavana.sdk.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The app a pslink ad promotes, as the store's detail page is handed it: the click type, the
 * store item, the app's package with the package of the app that shows the ad, its name, rating,
 * download count, size, icon (its URL, and the local file once downloaded), screenshots and a
 * short description.
 */
public class PslinkInfo implements Serializable {
    private int clickType;
    private String itemID;
    private String packageName;
    private String appPackageName;
    private String name;
    private String star;
    private int downloadCount;
    private String sourceSize;
    private String iconUrl;
    private String iconUri;
    private List<ImgListDTO> imgList;
    private String simpleDescription;

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getSourceSize() {
        return sourceSize;
    }

    public void setSourceSize(String sourceSize) {
        this.sourceSize = sourceSize;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public List<ImgListDTO> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListDTO> imgList) {
        this.imgList = imgList;
    }

    public String getSimpleDescription() {
        return simpleDescription;
    }

    public void setSimpleDescription(String simpleDescription) {
        this.simpleDescription = simpleDescription;
    }
}
