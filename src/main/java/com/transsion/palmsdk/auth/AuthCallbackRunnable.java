package com.transsion.palmsdk.auth;

import account3.PalmSdkBridge;
import account3.SdkHolder;
import app.analytics.AppStateHolder;
import com.transsion.palmsdk.PalmSdkMarker;

class AuthCallbackRunnable implements Runnable {

    final AuthRefresher owner;

    final PalmSdkMarker callback;

    public AuthCallbackRunnable(AuthRefresher owner, PalmSdkMarker callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppStateHolder holder = SdkHolder.service;
        PalmSdkBridge bridge = (PalmSdkBridge) holder.first;
        if (bridge != null) {
            bridge.authorize(owner.appContext, null, callback);
        }
    }

}
