package com.cloud.hisavana.sdk.data.bean.response;

import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;

/** One ad of an ad server answer, with the impression request it answers; pages get it as an intent extra. */
public class AdsDTO implements java.io.Serializable {
    private AdxImpBean impBeanRequest;
    private String adCreativeId;
    private String uuid;
    private String codeSeatId;
    /** Where the ad came from; 4 is tracked by creative id. */
    private int source;
    private boolean offlineAd;
    private int showNum;
    private boolean interactiveAd;
    private String adImgUrl;
    private String adChoiceImageUrl;
    /** Seconds the rewarded ad must be watched; null when the server sets none. */
    private Integer rewardDuration;
    /** Milliseconds from the ad page opening to the impression. */
    private long triggerShowSpend;
    /** Whether a click on this ad is still to be tracked. */
    private boolean adClickTracking = true;
    /** The app page the ad opens instead of its landing page, when it has one. */
    private String deepLinkUrl;
    /** The ad's landing page, opened on a click when there is no deep link or it fails. */
    private String clickUrl;
    /** Markup the ad renders itself; empty for image ads. */
    private String adm;
    /** Template code of the material, e.g. "B20301". */
    private String materialStyle;
    /** Aspect ratios the adm markup fits, e.g. "3:2". */
    private java.util.List<String> scales;
    private NativeObject nativeObject;
    /** The app-store extras; null when the ad has none. */
    private Ext ext;
    /** The video of a VAST ad; null for other ads. */
    private VideoInfo videoInfo;
    /** How often the ad may be shown; 0 sets no limit. */
    private int maxShowCount;
    /** The app of a PS-link (app store) ad; its icon URI is set once the icon is downloaded. */
    private com.cloud.hisavana.sdk.common.bean.PslinkInfo pslinkInfo;
    private Double firstPrice;
    /** Version of the request protocol that brought the ad. */
    private int adRequestVer;
    /** The advertised app's package, when the ad is for an app. */
    private String packageName;
    /** The package of the app the ad's store link points to. */
    private String psPackageName;
    /** Whether the ad-choice icon has been downloaded. */
    private boolean acReady;
    /** When the ad was filled, in ms since the epoch; its cache time counts from here. */
    private long fill_ts;
    /** Minutes a filled ad stays valid. */
    private int cacheTime;

    public long getFill_ts() {
        return fill_ts;
    }

    public void setFill_ts(long fill_ts) {
        this.fill_ts = fill_ts;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public AdxImpBean getImpBeanRequest() {
        return impBeanRequest;
    }

    public void setImpBeanRequest(AdxImpBean impBeanRequest) {
        this.impBeanRequest = impBeanRequest;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    /** The id of this showing of the ad. */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCodeSeatId() {
        return codeSeatId;
    }

    public void setCodeSeatId(String codeSeatId) {
        this.codeSeatId = codeSeatId;
    }

    public int getSource() {
        return source;
    }

    public boolean isOfflineAd() {
        return offlineAd;
    }

    public void setOfflineAd(boolean offlineAd) {
        this.offlineAd = offlineAd;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public boolean isInteractiveAd() {
        return interactiveAd;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public String getAdChoiceImageUrl() {
        return adChoiceImageUrl;
    }

    public Integer getRewardDuration() {
        return rewardDuration;
    }

    public void setTriggerShowSpend(long triggerShowSpend) {
        this.triggerShowSpend = triggerShowSpend;
    }

    public void setAdClickTracking(boolean adClickTracking) {
        this.adClickTracking = adClickTracking;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getAdm() {
        return adm;
    }

    public String getMaterialStyle() {
        return materialStyle;
    }

    public com.cloud.hisavana.sdk.common.bean.PslinkInfo getPslinkInfo() {
        return pslinkInfo;
    }

    public void setPslinkInfo(com.cloud.hisavana.sdk.common.bean.PslinkInfo pslinkInfo) {
        this.pslinkInfo = pslinkInfo;
    }

    public java.util.List<String> getScales() {
        return scales;
    }

    public NativeObject getNativeObject() {
        return nativeObject;
    }

    public Ext getExt() {
        return ext;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /** A VAST ad is one that came with a video from a VAST answer. */
    public boolean isVastTypeAd() {
        return videoInfo != null;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public Double getFirstPrice() {
        return firstPrice;
    }

    public int getAdRequestVer() {
        return adRequestVer;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPsPackageName() {
        return psPackageName;
    }

    public boolean isACReady() {
        return acReady;
    }

    public void setACReady(boolean acReady) {
        this.acReady = acReady;
    }

    /** The size (px) of the ad's main image, as the server gives it. */
    private double imageWidth;
    private double imageHeight;

    /** The id of the ad's current click, sent with its click tracking. */
    private String clickid;

    /** The URLs told when the ad is shown. */
    private java.util.List<String> showTrackingUrls;

    public double getImageWidth() {
        return imageWidth;
    }

    public double getImageHeight() {
        return imageHeight;
    }

    public String getClickid() {
        return clickid;
    }

    public void setClickid(String clickid) {
        this.clickid = clickid;
    }

    public java.util.List<String> getShowTrackingUrls() {
        return showTrackingUrls;
    }

    /** The native parts of a template ad. */
    public static class NativeObject implements java.io.Serializable {
        public String logoUrl;
    }

    /** App-store extras: a positive storeFlag asks for the store image too. */
    public static class Ext implements java.io.Serializable {
        public int storeFlag;
        public String storeImageurl;
    }

    /** The video of a VAST ad, and whether its file is in the cache. */
    public static class VideoInfo implements java.io.Serializable {
        public VastAd mainAd;
        private boolean cached;

        public boolean isCached() {
            return cached;
        }

        public void setCached(boolean cached) {
            this.cached = cached;
        }
    }

    /** One ad of a VAST answer; mediaResource is its media file's address. */
    public static class VastAd implements java.io.Serializable {
        public String mediaResource;
    }
}
