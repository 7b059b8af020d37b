/*
 * Forwards MaxRewardedAdListener events from one MaxRewardedAd to the MaxVideo that owns it,
 * mapping each SDK callback to a base-class call. Display, hide and click become adImpression,
 * adClosed and adClicked, and onUserRewarded becomes onReward. A successful load stores a
 * revenue-based eCPM price before adLoaded. Load and display failures become TAdErrorCode values
 * carrying the SDK code when present or a fixed fallback otherwise.
 */
package com.tornetra.max.executer;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

class MaxVideoListener implements MaxRewardedAdListener {
    public final MaxVideo video;

    public MaxVideoListener(MaxVideo video) {
        this.video = video;
    }

    public void onAdDisplayed(MaxAd ad) {
        video.adImpression(null);
        AdLogUtil.Log().d("max_log", "Max Ads onAdShowed");
    }

    public void onAdHidden(MaxAd ad) {
        video.adClosed();
        AdLogUtil.Log().d("max_log", "Max Ads onAdDismissed");
    }

    public void onAdClicked(MaxAd ad) {
        video.adClicked(null);
        AdLogUtil.Log().d("max_log", "Max Ads onAdClick");
    }

    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AdLogUtil.Log().d("max_log", "MaxAd --> onAdDisplayFailed");
        if (error != null) {
            // Only the SDK error code is kept; a null error falls back to ERROR_SHOW_EXCEPTION.
            video.onAdShowError(new TAdErrorCode(error.getCode(), "MaxAd --> onAdDisplayFailed"));
        } else {
            video.onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
        }
    }

    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // onReward is called without the MaxReward, so the reward's label and amount are not
        // passed on.
        video.onReward();
        AdLogUtil.Log().d("max_log", "Max Ads onUserEarnedReward");
    }

    public void onAdLoaded(MaxAd ad) {
        if (ad != null) {
            // Revenue is read in try so that an SDK exception is logged and the load still
            // completes through adLoaded.
            try {
                double price = ad.getRevenue();
                // Scaled by 100 000 only when positive: revenue 0.004 sets 400.0, while zero
                // leaves the price as it was.
                if (price > 0)
                    video.setEcpmPrice(price * 100 * 1000);
                AdLogUtil.Log().d("max_log", "onAdLoad，max price:" + price);
            } catch (Exception e) {
                AdLogUtil.Log().d("max_log", Log.getStackTraceString(e));
            }
            video.adLoaded();
        } else {
            // A null ad becomes failure 30003, the same code used when no MaxError is supplied.
            video.adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad with error "));
        }
    }

    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (error != null) {
            video.adFailedToLoad(new TAdErrorCode(error.getCode(), "Max Ads failed to load ad with error message: " + error.getMessage()));
            AdLogUtil.Log().d("max_log", "Max onError max code：" + error.getCode() + "，message：" + error.getMessage());
        } else {
            video.adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad with error "));
        }
    }
}
