/*
 * Wraps an AppLovin MAX interstitial for the common interstitial base class. initInterstitial
 * creates the SDK ad object and its listener, and onInterstitialStartLoad starts SDK
 * initialization with a completion listener. isLoaded and onInterstitialShow both depend on the
 * SDK's ready state, and destroyAd releases the SDK object.
 */
package com.tornetra.max.executer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import callback.ActivityWrapper;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.max.check.ExistsCheck;

public class MaxInterstitial extends BaseInterstitial {
    public MaxInterstitialAd interstitialAd;

    public MaxInterstitial(Context context, Network network) {
        super(context, network);
    }

    @Override
    public final void initInterstitial() {
        // Both IDs must be non-empty. Otherwise the load fails with 30003, no ad object is created
        // and interstitialAd stays null.
        if (mNetwork == null || TextUtils.isEmpty(mNetwork.getCodeSeatId()) || TextUtils.isEmpty(mNetwork.getApplicationId())) {
            adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad error with params == null"));
            return;
        }
        interstitialAd = new MaxInterstitialAd(mNetwork.getCodeSeatId());
        interstitialAd.setListener(new MaxInterstitialListener(this));
    }

    @Override
    public final void onInterstitialStartLoad() {
        if (null == mNetwork) {
            adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
            return;
        }
        long startTime = System.currentTimeMillis();
        ExistsCheck.initAdSource(mNetwork.getApplicationId(), new ActivityWrapper(this, startTime, 2));
    }

    @Override
    public boolean isLoaded() {
        // Returns false before initInterstitial succeeds, after destroyAd, or while the SDK
        // reports the ad as not ready.
        return null != interstitialAd && interstitialAd.isReady();
    }

    @Override
    public final void onInterstitialShow(Activity activity) {
        // Showing an ad that is not ready reports show error 50001 instead of calling the SDK.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd(activity);
        } else {
            onAdShowError(new TAdErrorCode(50001, "Max Ads failed to show"));
            AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "Max Ads failed to show");
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (interstitialAd != null) {
            // Detaching the listener first stops callbacks to a destroyed wrapper, and nulling the
            // field makes isLoaded return false afterwards.
            interstitialAd.setListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
        AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "destroy" + getLogString());
    }
}
