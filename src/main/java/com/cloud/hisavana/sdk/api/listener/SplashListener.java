package com.cloud.hisavana.sdk.api.listener;

/** Told when a splash ad's countdown has run out, before the ad is closed. */
public interface SplashListener {
    void onTimeEnd();
}
