// Stand-in for the AppLovin SDK (an outside ad network, not available here). No ad ever fills:
// loads answer "no fill", so there is never an ad to show.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/** Makes interstitial dialogs. */
public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create() {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                displayListener = listener;
            }

            @Override
            public void setAdClickListener(AppLovinAdClickListener listener) {
            }

            @Override
            public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
            }

            /** The stand-in has no creative to show: the dialog closes at once. */
            @Override
            public void showAndRender(AppLovinAd ad) {
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            }
        };
    }
}
