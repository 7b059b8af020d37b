package com.cloud.hisavana.sdk.common.http.listener;

import com.cloud.hisavana.sdk.common.bean.AdImage;

/** Told how an ad resource (image or material) download ended: its status code and the image. */
public abstract class AdResponseListener extends RequestListener {
    public abstract void onRequestSuccess(int code, AdImage adImage);
}
