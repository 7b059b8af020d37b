package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;

/** Told how an ad's video download went: loaded (with its state), finished, or failed. */
public interface VideoLoadListener {
    void onLoaded(int state);

    void onComplete();

    void onError(TaErrorCode error);
}
