/*
 * Rewarded ad info that remembers the first ad of each loaded batch and, on destroy, drops its
 * observer from AdObserverRegistry.
 */
package com.cloud.hisavana.sdk;

import android.os.Bundle;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import collection.CollectionUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class RewardedAd extends AdInfo {

    public final String tag = "Rewarded";

    /**
     * Volatile so a value written in onAdsLoaded is visible to reads on other threads; null when
     * the last batch was null or empty.
     */
    public volatile AdsDTO rewardedAd;

    public AdObserver observer;

    public RewardedAd(AdRequestInfo adRequestInfo) {
        super(adRequestInfo);
    }

    @Override
    public final void onAdsLoaded(Bundle bundle, ArrayList arrayList) {
        rewardedAd = (arrayList != null) ? (AdsDTO) CollectionUtils.firstOrNull(arrayList) : null;
        super.onAdsLoaded(bundle, arrayList);

    }

    @Override
    public final void destroy() {
        super.destroy();
        AdObserver adObserver = this.observer;
        if (adObserver != null) {
            AtomicLong idGenerator = AdObserverRegistry.idGenerator;
            boolean debug = AdLogger.DEBUG_ENABLED;
            long id = adObserver.id;
            if (debug) {
                AdLogger.getInstance().d("Rewarded", "unregisterObserver " + id);
            }
            try {
                // Observers are keyed by their id; a failure here is only logged, so destroy still
                // completes after super.destroy().
                AdObserverRegistry.observers.remove(Long.valueOf(id));
            } catch (Exception e) {
                AdLogger.getInstance().w("Rewarded", "Failed to unregister observer: " + e.getMessage(), e);
            }
        }
    }
}
