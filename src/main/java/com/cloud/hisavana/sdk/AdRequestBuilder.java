package com.cloud.hisavana.sdk;

import java.util.Map;

/**
 * What an ad request is built from before it becomes an {@link AdRequestInfo}: the kind of ad, the
 * slot it is for, who asks, and how the request should run.
 */
public class AdRequestBuilder {
    public int adType;
    /** The placement (code seat) the ad is for. */
    public String slotId;
    /** Which part of the app asked for the ad. */
    public int requestSource;
    /** How long to wait before the request is sent, in milliseconds. */
    public int loadDelay;
    /** True when the ad is fetched ahead of being shown. */
    public boolean isPreload;
    /** What the host adds to the request; null when it adds nothing. */
    public Object extInfo;
    /** How long the request may take, in milliseconds. */
    public int requestWindow;
    /** True when only ads stored on the device may answer the request. */
    public boolean isOfflineAd;
    /** What the bidding adds to the request; null when there is no bid. */
    public Map<String, Object> bidExtras;

    public void setBidExtras(Map<String, Object> bidExtras) {
        this.bidExtras = bidExtras;
    }
}
