// Stand-in for the AppLovin SDK (an outside ad network, not available here). No ad ever fills:
// loads answer "no fill", so there is never an ad to show.
package com.applovin.adview;

import android.widget.RelativeLayout;

import com.applovin.mediation.NoFill;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;

/** A banner view for one zone; it renders an ad that a load delivered. */
public class AppLovinAdView extends RelativeLayout {
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdViewEventListener eventListener;

    public AppLovinAdView(AppLovinAdSize adSize, String zoneId) {
        super(NoFill.appContext());
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        this.clickListener = listener;
    }

    public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
        this.eventListener = listener;
    }

    /** The stand-in holds no creative for any ad, so rendering fails and says so. */
    public void renderAd(AppLovinAd ad) {
        if (eventListener != null) {
            eventListener.adFailedToDisplay(ad, this, AppLovinAdViewDisplayErrorCode.UNSPECIFIED);
        }
    }

    public void destroy() {
        displayListener = null;
        clickListener = null;
        eventListener = null;
        removeAllViews();
    }
}
