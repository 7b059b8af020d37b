/*
 * Forwards MAX full-screen ad callbacks to the interstitial wrapper. It maps load, impression,
 * close, click and show-failure callbacks onto base-class events and turns SDK errors into
 * TAdErrorCode values.
 */
package com.tornetra.max.executer;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.max.check.ExistsCheck;

class MaxInterstitialListener implements MaxAdListener {
    public final MaxInterstitial interstitial;

    public MaxInterstitialListener(MaxInterstitial interstitial) { 
        super();
        this.interstitial = interstitial;  
    } 

@Override
public void onAdLoaded(MaxAd ad) {
    if (null != ad) {
        try {
            double revenue = ad.getRevenue();
            if (revenue > 0) {
                // The stored price is revenue times 100 000; for example, 0.0015 becomes 150.0.
                // Non-positive revenue keeps the prior price.
                this.interstitial.setEcpmPrice(revenue * 100d * 1000);
            }
            AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "onAdLoad，max price:" + revenue);
        } catch (Exception e) {
            // Revenue read failures are swallowed after logging, so the load still succeeds.
            AdLogUtil.Log().d(ExistsCheck.MAX_TAG, Log.getStackTraceString(e));
        }
        this.interstitial.adLoaded();
    } else {
        // A null ad is reported as failure code 30003.
        this.interstitial.adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad with error "));
    }
}

@Override
public void onAdLoadFailed(String adUnitId, MaxError error) {
    if (error != null) {
        // The SDK's own error code and message are carried into the failure.
        this.interstitial.adFailedToLoad(new TAdErrorCode(error.getCode(), "Max Ads failed to load ad with error message: " + error.getMessage()));
        AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "Max onError max code：" + error.getCode() + "，message：" + error.getMessage());
    } else {
        this.interstitial.adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad with error "));
    }
}

@Override
public void onAdDisplayed(MaxAd ad) {
    this.interstitial.adImpression(null);
    AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "Max Ads onAdShowed");
}

@Override
public void onAdHidden(MaxAd ad) {
    // Unlike the banner listener, this one reports hiding as a close, so the wrapper learns the
    // full-screen ad was dismissed.
    this.interstitial.adClosed();
    AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "Max Ads onAdDismissed");
}

@Override
public void onAdClicked(MaxAd ad) {
    this.interstitial.adClicked(null);
    AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "Max Ads onAdClick");
}

@Override
public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "MaxAd --> onAdDisplayFailed");
    if (error != null) {
        // Show failures keep the SDK code and message, and a missing error falls back to 30003.
        this.interstitial.onAdShowError(new TAdErrorCode(error.getCode(), error.getMessage()));
    } else {
        this.interstitial.onAdShowError(new TAdErrorCode(30003, "MaxAd --> onAdDisplayFailed"));
    }
}
}
