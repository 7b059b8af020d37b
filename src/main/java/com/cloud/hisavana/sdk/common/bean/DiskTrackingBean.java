package com.cloud.hisavana.sdk.common.bean;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A tracking request that failed and is kept on disk (as JSON, keyed by uuid) to be sent again:
 * its URL, the ad it belongs to, and how often it was retried. Beans read back are chained
 * through next so they are resent one after another.
 */
public class DiskTrackingBean {
    private String uuid;
    private String trackingUrl;
    private String triggerId;
    private String requestId;
    private String codeSeatId;
    private String adCreativeId;
    private String showId;
    private String advertiserId;
    private String packageName;
    private AtomicInteger retryTimes = new AtomicInteger(0);
    /** The next bean to resend; not stored. */
    private transient DiskTrackingBean next;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCodeSeatId() {
        return codeSeatId;
    }

    public void setCodeSeatId(String codeSeatId) {
        this.codeSeatId = codeSeatId;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public AtomicInteger getRetryTimes() {
        if (retryTimes == null) {
            retryTimes = new AtomicInteger(0);
        }
        return retryTimes;
    }

    public void setRetryTimes(AtomicInteger retryTimes) {
        this.retryTimes = retryTimes;
    }

    public DiskTrackingBean getNext() {
        return next;
    }

    public void setNext(DiskTrackingBean next) {
        this.next = next;
    }

    @Override
    public String toString() {
        return "DiskTrackingBean{uuid='" + uuid + "', trackingUrl='" + trackingUrl + "', codeSeatId='" + codeSeatId
                + "', retryTimes=" + getRetryTimes().get() + "}";
    }
}
