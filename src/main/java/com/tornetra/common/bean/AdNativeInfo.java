/*
 * Carries a native ad's extra details on top of TAdNativeInfo, so an executor can put both parts
 * into one object for the host. It has no logic: each field is a private value with a plain getter
 * and setter, and nothing checks, copies or derives a value. An unset field reads as its Java
 * default: 0, 0.0, false or null.
 */
package com.tornetra.common.bean;

import com.cloud.hisavana.sdk.common.bean.MiniAppInfo;

/** The native ad info an executor fills from its network's ad and hands to the host. */
public class AdNativeInfo extends TAdNativeInfo {
    /** An icon or image of the ad (named here so Kotlin executors can make one). */
    public static class Image extends TAdNativeInfo.Image {
    }

    /**
     * These values are only stored, and no method here links one to another, so a reader must not
     * assume that a flag such as iconAd or internalAd agrees with the other fields.
     */
    private int tornetraSource;
    private double rating;
    private String materialStyle;
    private String adCreateId;
    private boolean offlineAd;
    private int pullNewestLive;
    private String packageName;
    /**
     * The setter stores the MiniAppInfo reference it is given, so later changes to that object
     * show through here.
     */
    private MiniAppInfo appInfo;
    private boolean iconAd;
    private String deepLink;
    private boolean internalAd;
    private long sourceSize;
    private int adFormat;
    /**
     * A bare flag: reading it does not check that the recommendation list below is set.
     */
    private boolean useRecommend;

    public int getTornetraSource() {
        return tornetraSource;
    }

    public void setTornetraSource(int tornetraSource) {
        this.tornetraSource = tornetraSource;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getMaterialStyle() {
        return materialStyle;
    }

    public void setMaterialStyle(String materialStyle) {
        this.materialStyle = materialStyle;
    }

    public String getAdCreateId() {
        return adCreateId;
    }

    public void setAdCreateId(String adCreateId) {
        this.adCreateId = adCreateId;
    }

    public boolean isOfflineAd() {
        return offlineAd;
    }

    public void setOfflineAd(boolean offlineAd) {
        this.offlineAd = offlineAd;
    }

    public int getPullNewestLive() {
        return pullNewestLive;
    }

    public void setPullNewestLive(int pullNewestLive) {
        this.pullNewestLive = pullNewestLive;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public MiniAppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(MiniAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public boolean isIconAd() {
        return iconAd;
    }

    public void setIconAd(boolean iconAd) {
        this.iconAd = iconAd;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public boolean isInternalAd() {
        return internalAd;
    }

    public void setInternalAd(boolean internalAd) {
        this.internalAd = internalAd;
    }

    public long getSourceSize() {
        return sourceSize;
    }

    public void setSourceSize(long sourceSize) {
        this.sourceSize = sourceSize;
    }

    public int getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(int adFormat) {
        this.adFormat = adFormat;
    }

    public boolean isUseRecommend() {
        return useRecommend;
    }

    public void setUseRecommend(boolean useRecommend) {
        this.useRecommend = useRecommend;
    }

    /** The recommendations of the ad's network shown with its web page, when useRecommend is set. */
    private java.util.List<Object> sspWebRecommendInfos;

    /**
     * Returns the stored list itself, or null when nothing was set, so callers check for null
     * before use.
     */
    public java.util.List<Object> getSspWebRecommendInfos() {
        return sspWebRecommendInfos;
    }

    /**
     * Keeps the caller's list, and its elements are plain Object, so whoever reads them has to
     * know their type.
     */
    public void setSspWebRecommendInfos(java.util.List<Object> sspWebRecommendInfos) {
        this.sspWebRecommendInfos = sspWebRecommendInfos;
    }
}
