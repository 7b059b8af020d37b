/*
 * Translates MAX banner view callbacks into banner base-class events: load success with an
 * optional eCPM, load failure with a mapped error code, impression, click and show failure.
 * Expand, collapse and hide are not forwarded.
 */
package com.tornetra.max.executer;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.max.check.ExistsCheck;

class MaxBannerListener implements MaxAdViewAdListener {
    public final MaxBanner banner;

    public MaxBannerListener(MaxBanner banner) { 
        super();
        this.banner = banner;  
    } 

@Override
public void onAdLoaded(MaxAd ad) {
    if (null != ad) {
        try {
            // Revenue is scaled by 100 000 before it is stored; for example, 0.002 becomes 200.0.
            // Zero or negative revenue leaves the price unset.
            double revenue = ad.getRevenue();
            if (revenue > 0) {
                AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "onAdLoad，max price" + revenue);
                banner.setEcpmPrice(revenue * 100d * 1000);
            }
            AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "onAdLoad，max price:" + revenue);
        } catch (Exception e) {
            AdLogUtil.Log().d(ExistsCheck.MAX_TAG, Log.getStackTraceString(e));
        }
        this.banner.adLoaded();
    } else {
        // A null ad is treated as a load failure with the generic code 30003.
        this.banner.adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad with error "));
    }
}

@Override
public void onAdLoadFailed(String adUnitId, MaxError error) {
    if (error != null) {
        // The SDK error code is passed through unchanged as the failure code.
        this.banner.adFailedToLoad(new TAdErrorCode(error.getCode(), "Max Ads failed to load ad with error message: " + error.getMessage()));
        AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "Max onError max code：" + error.getCode() + "，message：" + error.getMessage());
    } else {
        this.banner.adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad with error "));
    }
}

@Override
public void onAdDisplayed(MaxAd ad) {
    this.banner.adImpression(null);
    AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "Max Ads onAdShowed");
}

@Override
public void onAdHidden(MaxAd ad) {
    // Hiding a banner is only logged; the base class gets no close event.
    AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "Max Ads onAdDismissed");
}

@Override
public void onAdClicked(MaxAd ad) {
    this.banner.adClicked(null);
    AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "Max Ads onAdClick");
}

@Override
public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "MaxAd --> onAdDisplayFailed");
    if (error != null) {
        this.banner.onAdShowError(new TAdErrorCode(error.getCode(), "MaxAd --> onAdDisplayFailed"));
    } else {
        // Without an SDK error, the generic show-exception code is used.
        this.banner.onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
    }
}

@Override
public void onAdExpanded(MaxAd maxAd) {

}

@Override
public void onAdCollapsed(MaxAd maxAd) {

}
}
