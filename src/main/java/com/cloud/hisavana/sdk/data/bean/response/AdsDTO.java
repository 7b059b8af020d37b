package com.cloud.hisavana.sdk.data.bean.response;

import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;

/** One ad of an ad server answer, with the impression request it answers. */
public class AdsDTO {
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
}
