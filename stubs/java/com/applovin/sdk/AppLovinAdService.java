package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's ad service (ad network, not available here): every load answers
 * "no fill" (AppLovin's code 204) on the listener.
 */
public class AppLovinAdService {

    public static final int NO_FILL = 204;

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        if (listener != null) {
            listener.failedToReceiveAd(NO_FILL);
        }
    }
}
