package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;

import java.util.List;

/**
 * Sends impression (adx) requests one at a time: currentRequest is the one in flight, and the
 * handler bound to this queue takes it out of pendingRequests when its answer comes and sends the
 * next. The ad server is outside this app, so every request is answered with no ads.
 */
public final class ImpressionRequestQueue {
    public List<AdxImpBean> pendingRequests;
    public AdxImpBean currentRequest;
    public Object trackInfo;

    public void sendNext() {
        List<AdxImpBean> pending = pendingRequests;
        if (pending == null || pending.isEmpty()) {
            return;
        }
        currentRequest = pending.get(0);
        new AdCallbackHandler(this, 0).onAdxResult(currentRequest, null, TaErrorCode.ERROR_AD_OFFLINE_DATA_IS_NULL);
    }
}
