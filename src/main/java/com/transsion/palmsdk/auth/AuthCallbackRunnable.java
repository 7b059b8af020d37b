/*
 * Wraps one authorize call so it can be posted to another thread. run passes the owner's app
 * context, a null token and the stored callback to the bridge's authorize, and does nothing when
 * no bridge is attached.
 */
package com.transsion.palmsdk.auth;

import account3.PalmSdkBridge;
import account3.SdkHolder;
import palmstate.AccountState;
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
        AccountState holder = SdkHolder.service;
        PalmSdkBridge bridge = (PalmSdkBridge) holder.bridge;
        if (bridge != null) {
            bridge.authorize(owner.appContext, null, callback);
        }
    }

}
