/*
 * Fails the owning AdRequestLoader with ERROR_ONLINE_NEW_REQUEST_TIMEOUT when run; every path
 * reports that same error.
 */
package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;

public final class RequestTimeoutTask implements Runnable {
    public final int type;
    public final AdRequestLoader owner;

    public RequestTimeoutTask(AdRequestLoader owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        AdRequestLoader emUtils = this.owner;
        // Only when type is 0 and the request info exists with status 4 is loadState set to 3
        // before the failure is reported. A missing info, another status or any other type just
        // reports.
        if (type == 0) {
            AdRequestInfo info = emUtils.requestInfo;
            if (info == null || info.status != 4) {
                emUtils.onRequestFailed(TaErrorCode.ERROR_ONLINE_NEW_REQUEST_TIMEOUT);
                return;
            }
            TaErrorCode code = TaErrorCode.ERROR_ONLINE_NEW_REQUEST_TIMEOUT;
            emUtils.loadState = 3;
            emUtils.onRequestFailed(code);
            return;
        }

        emUtils.onRequestFailed(TaErrorCode.ERROR_ONLINE_NEW_REQUEST_TIMEOUT);
    }
}
