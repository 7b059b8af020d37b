// Stand-in for the AppLovin MAX mediation SDK (an outside ad network, not served at a usable
// version here). No ad ever fills: loads report "no fill" to the listener and nothing shows.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdListener;

/** An app-open MAX ad of one ad unit. It never fills, so it is never ready to show. */
public class MaxAppOpenAd extends FullscreenAd<MaxAdListener> {
    public MaxAppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    /** Nothing loaded, so nothing is shown. */
    public void showAd() {
    }
}
