package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;

/**
 * One fetch of offline (cached) ads for a request: the impression bean the fetched ads carry, the
 * request they answer, the handler that gets them, and the fetch state (3 once it finished).
 */
public final class OfflineFetcher {
    public volatile int status = 1;
    public AdxImpBean impBean;
    public AdRequestInfo adRequest;
    public AdCallbackHandler listener;

    public void log(String msg) {
        String codeSeatId = adRequest != null ? adRequest.codeSeatId : null;
        AdLogger.getInstance().d("OfflineFetcher", "codeSeatId=" + codeSeatId + " " + msg);
    }
}
