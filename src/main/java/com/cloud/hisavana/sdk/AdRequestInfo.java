package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.data.bean.response.ConfigCodeSeatDTO;
import com.cloud.sdk.commonutil.util.NetworkUtils;

/** One ad request: its id, the slot it is for, who asked, and how far it has got. */
public class AdRequestInfo {
    public String requestId;
    /** The placement (code seat) the ads are for. */
    public String codeSeatId;
    /** The id of the app part that asked for the ads. */
    public String ownerId;
    public int adType;
    public int adSource;
    /** 4 once the ads have come back and only their material is still loading. */
    public int status;
    /** What the web page ad request adds to the impression request; null for other ads. */
    public Object webPageReqInfo;
    /** The slot's settings; an empty one until the server's settings are known. */
    public ConfigCodeSeatDTO config = new ConfigCodeSeatDTO();

    public AdRequestInfo() {
    }

    /** A new request, under a new id, for the slot and kind of ad the builder names. */
    public AdRequestInfo(AdRequestBuilder builder) {
        requestId = NetworkUtils.generateRequestId();
        codeSeatId = builder.slotId;
        adType = builder.adType;
    }

    public ConfigCodeSeatDTO getConfig() {
        return config;
    }
}
