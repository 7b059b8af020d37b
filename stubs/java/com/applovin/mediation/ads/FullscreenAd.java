// Stand-in for the AppLovin MAX mediation SDK (an outside ad network, not served at a usable
// version here). No ad ever fills: loads report "no fill" to the listener and nothing shows.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.NoFill;

/** What the full-screen MAX ads share: one ad unit, its listener, and a load that never fills. */
public abstract class FullscreenAd<L extends MaxAdListener> {
    private final String adUnitId;
    private L listener;

    protected FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(listener, adUnitId);
    }

    public boolean isReady() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
