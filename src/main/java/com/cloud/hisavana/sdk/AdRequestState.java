/*
 * Adds request bookkeeping to the cache state and forwards a load failure, along with the cache
 * Bundle, to the handler of its loader.
 */
package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;

import java.util.List;

public final class AdRequestState extends AdCacheState {
    public List items;
    public int retryCount;
    public boolean finished;
    public AdRequestHolder loader;

    public final void notifyError(TaErrorCode taErrorCode) {
        AdRequestHolder h = this.loader;
        // If the loader or its handler is null, nothing is notified and the error is dropped.
        if (null != h) {
            AdCallbackHandler cb = h.handler;
            if (null != cb) {
                cb.onLoadFailed(taErrorCode, this.cacheBundle);
            }
        }
    }
}
