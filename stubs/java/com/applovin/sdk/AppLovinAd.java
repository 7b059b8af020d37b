// Stand-in for the AppLovin SDK (an outside ad network, not available here). No ad ever fills:
// loads answer "no fill", so there is never an ad to show.
package com.applovin.sdk;

/** An ad the SDK delivered to a load listener (the stand-in never delivers one). */
public interface AppLovinAd {
}
