/*
 * Serves as a callback for several interfaces at once, with target holding whatever object a given
 * use needs. get switches on mode: mode 0 returns the Listener held by a ListenerModule, and any
 * other mode builds an ActivityHolder from the Context of a MultiAdapter. The token callbacks
 * treat target as a holder of a PalmAuthRequest, and onClick treats it as a UserCenterActivity.
 * The target's type must therefore match the interface the instance is used through, or the casts
 * throw.
 */
package app.callback2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.media3.common.ReportHelpers;

import com.google.common.reflect.MultiPurposeHolder;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.palmsdk.network.RequestCallback;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity;

import java.io.Serializable;

import app.analytics3.SoundDownloadingAdTracker;
import app.events.Listener;
import app.security.ImageHelper;

import ads.events.MultiAdapter;

import pool.ByteArrayPool;

import holder.ActivityHolder;

import cache.AdCacheHolder;

import logging.Logger2;

import cue.CueStore;

import listing.ListItemHost;

import app.rx2.ClickCallback;

public final class ActionCallback implements CueStore, ListItemHost, RequestCallback, ClickCallback {
    public final int mode;
    public final Object target;

    public ActionCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Object get() {
        switch (mode) {
            case 0:
                // Mode 0 expects target to be a ListenerModule; its d field is cast to Listener
                // and passed through AdCacheHolder.checkNotNull before it is returned.
                Listener listener = (Listener) ((ListenerModule) target).d;
                AdCacheHolder.checkNotNull(listener);
                return listener;
            default:
                Context context = (Context) ((MultiAdapter) target).target;
                // Each call creates a new ActivityHolder and new helper objects, so nothing is
                // reused between calls.
                return new ActivityHolder(context, new ImageHelper(16), new ByteArrayPool(16));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // Logs the failure, then forwards the same code and message to the request's error path
        // unchanged.
        Logger2.Companion.log("getAccessToken errorCode = " + errorCode + ", errorMessage = " + errorMessage);
        ((PalmAuthRequest) ((MultiPurposeHolder) target).b).deliverError(errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Serializable response) {
        String str = (String) response;
        Logger2.Companion.log("getAccessToken response = " + str);
        MultiPurposeHolder request = (MultiPurposeHolder) target;
        // A null response, or one without the access_token text, is reported as error 40104.
        // Otherwise ReportHelpers.a builds a Bundle from the key token_info and the raw text, and
        // that Bundle is delivered as the result.
        if (str == null || !str.contains("access_token")) {
            ((PalmAuthRequest) request.b).deliverError(40104, "token data error");
        } else {
            Bundle bundle = ReportHelpers.a("token_info", str);
            ((PalmAuthRequest) request.b).deliverResult(bundle);
        }
    }

    @Override
    public void onClick() {
        // Sends an agreement click event tagged with link help, then opens the privacy center from
        // the user center screen.
        UserCenterActivity userCenterActivity = (UserCenterActivity) target;
        SoundDownloadingAdTracker soundDownloadingAdTracker = SoundDownloadingAdTracker.getInstance(userCenterActivity);
        Bundle bundle = new Bundle();
        bundle.putString("link", "help");
        soundDownloadingAdTracker.sendEvent(bundle, "agreement_up_ln_cl");
        Intent intent = new Intent(userCenterActivity, PrivacyCenterActivity.class);
        userCenterActivity.startActivity(intent);
    }
}
