// Stand-in for the AppLovin SDK (an outside ad network, not available here). No ad ever fills:
// loads answer "no fill", so there is never an ad to show.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

/** Hears what an ad view's ad does beyond display and click. */
public interface AppLovinAdViewEventListener {
    void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView);

    void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView);

    void adLeftApplication(AppLovinAd ad, AppLovinAdView adView);

    void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode code);
}
