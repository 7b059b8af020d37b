// Stand-in for the AppLovin MAX mediation SDK (an outside ad network, not served at a usable
// version here). No ad ever fills: loads report "no fill" to the listener and nothing shows.
package com.applovin.mediation.ads;

import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.NoFill;

/** A MAX banner view of one ad unit; it stays empty, as no banner fills. */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdViewConfiguration configuration;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, MaxAdViewConfiguration configuration) {
        super(NoFill.appContext());
        this.adUnitId = adUnitId;
        this.configuration = configuration;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdViewConfiguration getConfiguration() {
        return configuration;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(listener, adUnitId);
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
