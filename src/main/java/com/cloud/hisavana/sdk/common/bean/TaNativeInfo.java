/*
 * Holds the display values of one native ad in plain fields that are written by setters and read
 * back by getters, with no checks. Unset fields keep Java's defaults: 0 for numbers, false for
 * booleans and null for objects. The only derived value is isMaterialStyleValid, which depends on
 * materialStyle alone. The AdsDTO held in adItem sits next to these values and is kept as a
 * separate field.
 */
package com.cloud.hisavana.sdk.common.bean;

import android.text.TextUtils;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

/**
 * What a native ad shows: its title, description, call-to-action text, main image and icon, and
 * the material style code of the template it is drawn with (empty when the ad has no template).
 */
public class TaNativeInfo {
    private String title;
    private String description;
    private String ctatext;
    /**
     * Both images are AdImage beans whose drawable may be null or already recycled.
     * AdImage.isAdImageRecycled reports either case, and AdImage.attachView leaves the view
     * untouched when there is no drawable.
     */
    private AdImage image;
    private AdImage iconImage;
    private String materialStyle;
    private int tornetraSource;
    /**
     * Doubles default to 0.0, so an ad with no rating or bid price looks the same as one whose
     * value was set to 0.0.
     */
    private double rating;
    private double bidPrice;
    private boolean defaultAd;
    /**
     * This is a boxed Long, so it stays null until set, and unboxing a null value into a long
     * throws NullPointerException.
     */
    private Long adCreateId;
    private boolean offlineAd;
    private int pullNewestLive;
    private String packageName;
    /**
     * MiniAppInfo offers only getters, so it is set here as a whole object, as it was read from
     * the ad's JSON.
     */
    private MiniAppInfo appInfo;
    private AdsDTO adItem;
    private long sourceSize;
    private int adFormat;
    private boolean useRecommend;
    private String uuid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCtatext() {
        return ctatext;
    }

    public void setCtatext(String ctatext) {
        this.ctatext = ctatext;
    }

    public AdImage getImage() {
        return image;
    }

    public void setImage(AdImage image) {
        this.image = image;
    }

    public AdImage getIconImage() {
        return iconImage;
    }

    public void setIconImage(AdImage iconImage) {
        this.iconImage = iconImage;
    }

    public String getMaterialStyle() {
        return materialStyle;
    }

    public void setMaterialStyle(String materialStyle) {
        this.materialStyle = materialStyle;
    }

    /** True when the ad names a template style, whose rendering rules then apply to its views. */
    public boolean isMaterialStyleValid() {
        // TextUtils.isEmpty is true for both null and "", so an unset style gives false, an empty
        // style gives false, and "1" gives true.
        return !TextUtils.isEmpty(materialStyle);
    }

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

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public boolean isDefaultAd() {
        return defaultAd;
    }

    public void setDefaultAd(boolean defaultAd) {
        this.defaultAd = defaultAd;
    }

    /**
     * Returns the Long object itself, so callers must check for null before doing arithmetic with
     * it.
     */
    public Long getAdCreateId() {
        return adCreateId;
    }

    public void setAdCreateId(Long adCreateId) {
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

    public AdsDTO getAdItem() {
        return adItem;
    }

    public void setAdItem(AdsDTO adItem) {
        this.adItem = adItem;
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

    /** The recommendations served with the ad, shown when useRecommend is set. */
    private java.util.List<Object> recommendInfos;

    /**
     * Returns the stored list itself, so a caller's changes to it show here, and the value is null
     * until setRecommendInfos is called.
     */
    public java.util.List<Object> getRecommendInfos() {
        return recommendInfos;
    }

    public void setRecommendInfos(java.util.List<Object> recommendInfos) {
        this.recommendInfos = recommendInfos;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
