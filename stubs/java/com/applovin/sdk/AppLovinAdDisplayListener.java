// Stand-in for the AppLovin SDK (an outside ad network, not available here). No ad ever fills:
// loads answer "no fill", so there is never an ad to show.
package com.applovin.sdk;

/** Hears when an ad comes on screen and when it goes away. */
public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
