/*
 * Starts a silent authorization only when the shared account state reports a showable login. It
 * builds a PalmAuthRequest wired to AuthTaskCallback and submits it to AuthRequestManager. Without
 * a login it fails the callback at once with 40105.
 */
package com.transsion.palmsdk;

import android.os.Bundle;

import com.transsion.palmsdk.auth.AuthRequestManager;
import com.transsion.palmsdk.data.PalmAuthRequest;

import account3.SdkHolder;

class AuthTask implements Runnable {

    final AbstractPalmSdk owner;
    final Bundle bundle;
    final PalmAuthCallback callback;
    final PalmAuthParam param;

    public AuthTask(AbstractPalmSdk palmSdk, PalmAuthParam param, PalmAuthCallback callback, Bundle bundle) {
        this.owner = palmSdk;
        this.param = param;
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        boolean isLogged = SdkHolder.state.isShowable(owner.context);
        PalmAuthRequest request = new PalmAuthRequest(param, owner.fullSdk, new AuthTaskCallback(this));
        AuthRequestManager auth = AuthRequestManager.getInstance(owner.context);
        //If logged in, try silent login directly
        if (isLogged) {
            request.enableSilentMode();
            auth.startAuth(request);
        } else {
            // The callback may be null; AuthTaskCallback applies the same null check before each
            // call.
            if (callback != null)
                callback.onFailure(40105, "palm id not login");
        }
    }
}
