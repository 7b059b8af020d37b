/*
 * Starts the material download for an ad request and lets a caller cancel it. execute records the
 * request, reports it with a success code and hands the ad list to a handler chain. cancel marks
 * the loader and sends a null offline result.
 */
package com.cloud.hisavana.sdk;

import android.os.Bundle;

import com.cloud.hisavana.sdk.common.athena.AthenaReporter2;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;

import java.util.List;

/**
 * The type Get ad creativies.
 *
 */
public final class AdCreativeRequest extends AdRequestLoader {

    public AdRequestInfo request;

    public List adList;
    @Override
    public final void execute(AdRequestInfo request) {
        loadState = 2;
        this.request = request;
        AdLogger.getInstance().d("ssp", "start execute getAdCreativies.");
        AdCallbackHandler downLoadHandler = new AdCallbackHandler(13);
        // Links the download handler to a second handler that holds this loader.
        downLoadHandler.target = new AdCallbackHandler(this, 14);
        boolean reportEnabled = AthenaReporter2.enabled;
        AthenaReporter2.report(1, this.request,
                TaErrorCode.ERROR_SUCCESS, new Bundle());
        downLoadHandler.loadAdMaterial(request.adType, requestType, adList);
    }

    /**
     * Cancel.
     */
    public final void cancel() {
        loadState = 3;
        AdCallbackHandler callback = this.callbackHandler;
        if (callback != null) {
            callback.onOfflineResult(null);
        }
    }
}
