// Stand-in for the AppLovin MAX mediation SDK (an outside ad network, not served at a usable
// version here). No ad ever fills: loads report "no fill" to the listener and nothing shows.
package com.applovin.mediation.nativeAds;

/** The assets of a loaded native ad. None load here, so an instance only exists if built by a caller. */
public class MaxNativeAd {
    private boolean expired;
    private boolean clicked;
    private String title;
    private String body;
    private String callToAction;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    /** Records a click on the ad's views. */
    public void performClick() {
        clicked = true;
    }

    public boolean isClicked() {
        return clicked;
    }
}
