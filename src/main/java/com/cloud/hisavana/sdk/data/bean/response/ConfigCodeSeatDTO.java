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
}
