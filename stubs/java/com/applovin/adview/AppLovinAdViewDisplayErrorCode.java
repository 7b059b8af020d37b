// Stand-in for the AppLovin SDK (an outside ad network, not available here). No ad ever fills:
// loads answer "no fill", so there is never an ad to show.
package com.applovin.adview;

/** Why an ad view could not show its ad. */
public enum AppLovinAdViewDisplayErrorCode {
    UNSPECIFIED
}
