package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.api.listener.AdNativeListenerHolder;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;

/**
 * What every ad of the SDK has: its request and the host's listeners. A material that fails to
 * load is reported to the listener as a material load error.
 */
public abstract class AdBase {
    public final AdRequestInfo requestInfo;
    public AdNativeListenerHolder listener;

    protected AdBase(AdRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    public String getRequestId() {
        return requestInfo == null ? null : requestInfo.requestId;
    }

    public String getSlotId() {
        return requestInfo == null ? null : requestInfo.codeSeatId;
    }

    /** The ad's material could not be loaded. */
    public void onLoadError() {
        AdNativeListenerHolder listener = this.listener;
        if (listener != null) {
            listener.onError(TaErrorCode.ERROR_SHOW_ADM_LOAD_MATERIAL_ERROR, this);
        }
    }
}
