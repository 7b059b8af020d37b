// Stand-in for the AppLovin SDK (an outside ad network, not available here). No ad ever fills:
// loads answer "no fill", so there is never an ad to show.
package com.applovin.sdk;

import java.util.Map;

/** Hears the outcome of a rewarded ad's reward check. */
public interface AppLovinAdRewardListener {
    void userRewardVerified(AppLovinAd ad, Map<String, String> response);

    void userOverQuota(AppLovinAd ad, Map<String, String> response);

    void userRewardRejected(AppLovinAd ad, Map<String, String> response);

    void validationRequestFailed(AppLovinAd ad, int errorCode);
}
