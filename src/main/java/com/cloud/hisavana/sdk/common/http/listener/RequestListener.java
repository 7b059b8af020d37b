package com.cloud.hisavana.sdk.common.http.listener;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;

/** Told when an ad SDK request fails. */
public abstract class RequestListener {
    public abstract void onRequestError(TaErrorCode errorCode);
}
