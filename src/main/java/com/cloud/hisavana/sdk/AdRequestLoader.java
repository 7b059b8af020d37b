package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;

/**
 * A loader that runs one ad request: it keeps the request, the kind of load (requestType) and the
 * handler that hears the result (listener). load() hands the request to execute(); a failure goes
 * to the listener once, as onLoadFailed.
 */
public abstract class AdRequestLoader extends AdLoaderBase {
    public AdRequestInfo requestInfo;
    public int requestType;
    public AdCallbackHandler listener;

    public abstract void execute(AdRequestInfo request);

    @Override
    public void load(AdRequestInfo adRequestInfo) {
        this.requestInfo = adRequestInfo;
        execute(adRequestInfo);
    }

    /** The request the load reports are sent for. */
    public AdRequestInfo getTrackInfo() {
        return requestInfo;
    }

    /** No ad came back for the request. */
    public void onRequestFailed() {
        onRequestFailed(TaErrorCode.ERROR_DOWNLOAD_MATERIAL_ADS_IS_NULL);
    }

    public void onRequestFailed(TaErrorCode error) {
        AdLogger.getInstance().d("ssp", "request failed: " + error);
        AdCallbackHandler listener = this.listener;
        if (listener != null) {
            this.listener = null;
            listener.onLoadFailed(error, null);
        }
    }
}
