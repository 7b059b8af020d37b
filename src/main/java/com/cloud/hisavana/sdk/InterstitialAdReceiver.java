package com.cloud.hisavana.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics.AppStateHolder;

import com.cloud.hisavana.sdk.api.listener.AdNativeListenerHolder;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;

/**
 * Hears the interstitial page's broadcasts (actions "<prefix>_show", "_click", "_close",
 * "_pre_imp", "_error", "_destroy", registered by {@link AppStateHolder#showInterstitialAd}) and
 * hands them to the listener of the ad that the holder shows. "_destroy" unregisters it.
 */
public class InterstitialAdReceiver extends BroadcastReceiver {
    private static final String TAG = "InterGemini";

    private final AppStateHolder holder;

    public InterstitialAdReceiver(AppStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        AdLogger.getInstance().d(TAG, "interstitial receiver action " + action);
        if (action.endsWith("_destroy")) {
            holder.unregisterAdReceiver();
            return;
        }
        AdNativeListenerHolder listener = holder.second instanceof AdBase ? ((AdBase) holder.second).listener : null;
        if (listener == null) {
            return;
        }
        if (action.endsWith("_show")) {
            listener.onAdShow();
        } else if (action.endsWith("_click")) {
            listener.onAdClicked();
        } else if (action.endsWith("_close")) {
            listener.onAdClosed();
        } else if (action.endsWith("_error")) {
            // The page's error broadcast carries no code of its own.
            listener.onAdShowError(TaErrorCode.ERROR_SHOW_INNER_INVALID);
        }
        // "_pre_imp" (the page is up, the impression not yet counted) is only logged.
    }
}
