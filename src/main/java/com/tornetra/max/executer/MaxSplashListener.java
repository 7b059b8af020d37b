/*
 * Forwards MaxAdListener events from one MaxAppOpenAd to the MaxSplash that created it,
 * translating each SDK callback into the matching base-class call. A successful load records the
 * ad's revenue as an eCPM price and then calls adLoaded. Load and display failures become
 * TAdErrorCode values that carry the SDK error code when one is given and a fixed fallback
 * otherwise. Display, click and hide map to adImpression, adClicked and adClosed.
 */
package com.tornetra.max.executer;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

class MaxSplashListener implements MaxAdListener {
    public final MaxSplash splash;

    public MaxSplashListener(MaxSplash splash) {
        this.splash = splash;
    }

    public void onAdLoaded(MaxAd ad) {
        if (ad != null) {
            try {
                // Revenue is read inside try, so an exception from the SDK is only logged and
                // adLoaded still runs.
                double price = ad.getRevenue();
                // Zero or negative revenue leaves the price unset; otherwise it is scaled by 100
                // 000, so a revenue of 0.0025 gives 250.0.
                if (price > 0)
                    splash.setEcpmPrice(price * 100 * 1000);
                AdLogUtil.Log().d("max_log", "onAdLoad，max price:" + price);
            } catch (Exception e) {
                AdLogUtil.Log().d("max_log", Log.getStackTraceString(e));
            }
            splash.adLoaded();
        } else {
            // A null ad counts as a load failure with code 30003, the same fallback used when the
            // SDK passes no error.
            splash.adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad with error "));
        }
    }

    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (error != null) {
            // The SDK's error code is passed through unchanged, with its message appended to the
            // text.
            splash.adFailedToLoad(new TAdErrorCode(error.getCode(), "Max Ads failed to load ad with error message: " + error.getMessage()));
            AdLogUtil.Log().d("max_log", "Max onError max code：" + error.getCode() + "，message：" + error.getMessage());
        } else {
            splash.adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad with error "));
        }
    }

    public void onAdDisplayed(MaxAd ad) {
        splash.adImpression(null);
        AdLogUtil.Log().d("max_log", "Max Ads onAdShowed");
    }

    public void onAdClicked(MaxAd ad) {
        splash.adClicked(null);
        AdLogUtil.Log().d("max_log", "Max Ads onAdClick");
    }

    public void onAdHidden(MaxAd ad) {
        splash.adClosed();
        AdLogUtil.Log().d("max_log", "Max Ads onAdDismissed");
    }

    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AdLogUtil.Log().d("max_log", "MaxAd --> onAdDisplayFailed");
        if (error != null) {
            // Only the code is taken from the SDK error here; its message is not carried into the
            // TAdErrorCode.
            splash.onAdShowError(new TAdErrorCode(error.getCode(), "MaxAd --> onAdDisplayFailed"));
        } else {
            splash.onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
        }
    }
}
