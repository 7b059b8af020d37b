package com.cloud.hisavana.sdk.data.bean.response;

/** The server's settings for one ad slot (code seat): its type and how many offline ads it keeps. */
public class ConfigCodeSeatDTO {
    private String codeSeatId;
    private int codeSeatType;
    /** Whether the slot may show ads fetched ahead of time. */
    private boolean offlineAdEnable;
    /** How many offline ads one offline request asks for. */
    private int offlineAdCacheCount;
    /** How many offline ads the device keeps for the slot. */
    private int localOfflineAdCacheCount;
    /** Whether a new offline request may be made for the slot (off: only its cached ads are kept). */
    private boolean lastOfflineAdEnable;
    /** Whether the slot's last ad request failed. */
    private boolean adRequestFail;
    /** Seconds between offline requests after a failed request. */
    private Integer offlineAdRequestTimeInterval = 0;
    /** Seconds between offline requests after one that brought no ad. */
    private Integer offlineAdRequestTimeIntervalNoAd = 0;
    /** When the slot's last ad request was sent (ms since the epoch). */
    private long lastRequestAdTime;

    public String getCodeSeatId() {
        return codeSeatId;
    }

    public int getCodeSeatType() {
        return codeSeatType;
    }

    public boolean isOfflineAdEnable() {
        return offlineAdEnable;
    }

    public int getOfflineAdCacheCount() {
        return offlineAdCacheCount;
    }

    public int getLocalOfflineAdCacheCount() {
        return localOfflineAdCacheCount;
    }

    public boolean getLastOfflineAdEnable() {
        return lastOfflineAdEnable;
    }

    public boolean isAdRequestFail() {
        return adRequestFail;
    }

    public void setAdRequestFail(boolean adRequestFail) {
        this.adRequestFail = adRequestFail;
    }

    public Integer getOfflineAdRequestTimeInterval() {
        return offlineAdRequestTimeInterval;
    }

    public Integer getOfflineAdRequestTimeIntervalNoAd() {
        return offlineAdRequestTimeIntervalNoAd;
    }

    public long getLastRequestAdTime() {
        return lastRequestAdTime;
    }

    public void setLastRequestAdTime(long lastRequestAdTime) {
        this.lastRequestAdTime = lastRequestAdTime;
    }
}
