/*
 * Keeps the first ad of each load result before handing the result to the superclass, and on
 * destroy unregisters the app state receiver when one has been set.
 */
package com.cloud.hisavana.sdk;

import android.os.Bundle;

import app.analytics.AppStateHolder;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.util.ArrayList;

public final class InterGeminiAd extends UsernameUpdateCallback {
    public AppStateHolder appState;
    public volatile AdsDTO ad = null;

    public InterGeminiAd(AdRequestInfo adRequestInfo) {
        super(adRequestInfo);
    }

    @Override
    public final void onAdLoaded(Bundle args, ArrayList arrayList) {
        // A null or empty list resets ad to null; the field is volatile, so other threads see the
        // latest value.
        ad = arrayList != null && !arrayList.isEmpty() ? (AdsDTO) arrayList.get(0) : null;
        super.onAdLoaded(args, arrayList);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The destroy log line is written only when an app state was set.
        if (appState != null) {
            appState.unregisterAdReceiver();
            AdLogger.getInstance().debug("InterGemini", "destroy");
        }
    }
}
