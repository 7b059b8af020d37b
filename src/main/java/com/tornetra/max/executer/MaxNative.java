/*
 * Wraps AppLovin MAX native ads for the common native base class. initNative creates the loader
 * with a listener, and onNativeAdStartLoad starts SDK initialization. The listener stores each
 * loaded MaxAd in nativeAd and adds accepted ad info to the base class's list.
 * registerViewForInteraction later renders the stored ad into a MaxNativeAdView and reports an
 * impression, and destroyAd releases the ad through the loader before releasing the loader itself.
 */
package com.tornetra.max.executer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import callback.ActivityWrapper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.max.check.ExistsCheck;

import java.util.List;

public class MaxNative extends BaseNative {

    /**
     * Set by initNative; the listener also uses it to destroy an ad that is being replaced.
     */
    public MaxNativeAdLoader nativeAdLoader;
    /**
     * The most recent ad from the loader; it is replaced on each load and cleared by destroyAd.
     */
    public MaxAd nativeAd;

    public MaxNative(Context context, Network network, int adType) {
        super(context, network, adType);
    }

    // Accessors for the listener, which lives outside the BaseNative hierarchy.
    public static int adtOf(MaxNative owner) {
        return owner.mAdt;
    }

    /**
     * All three list accessors return the same mNatives list, so adds, size checks and the loaded
     * list all refer to one collection.
     */
    public static List nativesForAdd(MaxNative owner) {
        return owner.mNatives;
    }

    public static List nativesForSize(MaxNative owner) {
        return owner.mNatives;
    }

    public static List nativesForLoaded(MaxNative owner) {
        return owner.mNatives;
    }

    @Override
    public final void onNativeAdStartLoad() {


        // Missing network settings fail the load before any SDK call.
        if (mNetwork == null) {
            adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
            return;
        }
        long startTime = System.currentTimeMillis();
        ExistsCheck.initAdSource(mNetwork.getApplicationId(), new ActivityWrapper(this, startTime, 3));
    }

    @Override
    public final void initNative() {
        // Both the code seat ID and the application ID must be non-empty before the loader is
        // built. Otherwise loading fails with 30003 and nativeAdLoader stays null.
        if (mNetwork == null || TextUtils.isEmpty(mNetwork.getCodeSeatId()) || TextUtils.isEmpty(mNetwork.getApplicationId())) {
            adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad error with mNetwork == null"));
            return;
        }
        nativeAdLoader = new MaxNativeAdLoader(mNetwork.getCodeSeatId());
        nativeAdLoader.setNativeAdListener(new MaxNativeListener(this));
    }

    @Override
    public void registerViewForInteraction(ViewGroup nativeAdView, List<View> clickViews, AdNativeInfo adNativeInfo) {
        logTrigerShow(adNativeInfo);
        // Rendering requires the container's first child to be a MaxNativeAdView; with any other
        // layout nothing is rendered.
        if (null != nativeAdView && nativeAdView.getChildAt(0) instanceof MaxNativeAdView) {
            // Expired or missing ads are not rendered, and then no impression is reported.
            if (nativeAd != null && null != nativeAd.getNativeAd() && !nativeAd.getNativeAd().isExpired()) {
                nativeAdLoader.render((MaxNativeAdView) nativeAdView.getChildAt(0), nativeAd);
                adImpression(adNativeInfo);
            }
        }
    }

    @Override
    public void unregisterView(@NonNull AdNativeInfo adNativeInfo) {
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (nativeAdLoader != null) {
            // The loaded ad is destroyed through the loader before the loader itself is destroyed.
            if (nativeAd != null) {
                nativeAdLoader.destroy(nativeAd);
            }
            nativeAdLoader.setNativeAdListener(null);
            nativeAdLoader.destroy();
            nativeAdLoader = null;
        }
        // Cleared even when no loader exists, so a stale ad is not rendered after destroy.
        nativeAd = null;
        AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "destroy" + getLogString());
    }
}
