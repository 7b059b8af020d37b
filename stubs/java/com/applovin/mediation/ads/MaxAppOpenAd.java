// Stand-in for the AppLovin MAX mediation SDK (an outside ad network, not served at a usable
// version here). No ad ever fills: loads report "no fill" to the listener and nothing shows.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.NoFill;

/** A full-screen MAX ad of one ad unit. It never fills, so it is never ready to show. */
public class MaxAppOpenAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxAppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(listener, adUnitId);
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing loaded, so nothing is shown. */
    public void showAd() {
    }

    public void destroy() {
        listener = null;
    }
}
