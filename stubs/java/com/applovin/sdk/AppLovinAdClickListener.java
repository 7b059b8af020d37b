// Stand-in for the AppLovin SDK (an outside ad network, not available here). No ad ever fills:
// loads answer "no fill", so there is never an ad to show.
package com.applovin.sdk;

/** Hears a click on an ad. */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
