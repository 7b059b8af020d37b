// Stand-in for the AppLovin SDK (an outside ad network, not available here). No ad ever fills:
// loads answer "no fill", so there is never an ad to show.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/** A rewarded video for one zone: preloaded, then shown. */
public class AppLovinIncentivizedInterstitial {
    public AppLovinIncentivizedInterstitial(String zoneId) {
    }

    /** Every preload answers "no fill". */
    public void preload(AppLovinAdLoadListener listener) {
        if (listener != null) {
            listener.failedToReceiveAd(AppLovinAdService.NO_FILL);
        }
    }

    /** The stand-in has no creative to show: the ad closes at once, with no reward. */
    public void show(AppLovinAd ad, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        if (displayListener != null) {
            displayListener.adHidden(ad);
        }
    }
}
