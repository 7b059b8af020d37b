// Stand-in for the AppLovin MAX mediation SDK (an outside ad network, not served at a usable
// version here). No ad ever fills: loads report "no fill" to the listener and nothing shows.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.NoFill;

/** Loads native ads of one ad unit; every load answers "no fill". */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final MaxNativeAdListener target = listener;
        if (target == null) {
            return;
        }
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                target.onNativeAdLoadFailed(adUnitId, NoFill.error());
            }
        });
    }

    /** Puts the ad's assets into the view; false when there is no unexpired native ad. */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (view == null || ad == null || ad.getNativeAd() == null || ad.getNativeAd().isExpired()) {
            return false;
        }
        view.bind(ad.getNativeAd());
        return true;
    }

    public void destroy(MaxAd ad) {
        if (ad != null && ad.getNativeAd() != null) {
            ad.getNativeAd().setExpired(true);
        }
    }

    public void destroy() {
        listener = null;
    }
}
