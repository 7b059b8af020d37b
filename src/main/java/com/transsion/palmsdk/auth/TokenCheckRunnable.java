/*
 * Checks the token held in tokenStore once. A non-empty token is passed to the bridge's authorize
 * with the owner's app context and no callback. The store's token is then cleared in both
 * outcomes, including when the token was empty or no bridge is attached.
 */
package com.transsion.palmsdk.auth;

import android.text.TextUtils;

import account3.PalmSdkBridge;
import account3.SdkHolder;
import palmstate.AccountState;
import auth.TokenStore;

class TokenCheckRunnable implements Runnable {

    final AuthRefresher owner;

    final TokenStore tokenStore;

    public TokenCheckRunnable(AuthRefresher owner, TokenStore tokenStore) {
        this.owner = owner;
        this.tokenStore = tokenStore;
    }

    @Override
    public void run() {
        boolean verified = false;
        String jwsToken = tokenStore.token;
        if (!TextUtils.isEmpty(jwsToken)) {
            AccountState holder = SdkHolder.service;
            PalmSdkBridge bridge = (PalmSdkBridge) holder.bridge;
            verified = (bridge != null)? bridge.authorize(owner.appContext, jwsToken, null) : false;
        }
        if (verified) {
            tokenStore.clearToken(owner.appContext);
        } else {
            tokenStore.clearToken(owner.appContext);
        }
    }

}
