// Stand-in for the AppLovin MAX mediation SDK (an outside ad network, not served at a usable
// version here). No ad ever fills: loads report "no fill" to the listener and nothing shows.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

/** A loaded MAX ad: its revenue and, for native ads, the native assets. */
public interface MaxAd {
    double getRevenue();

    MaxNativeAd getNativeAd();
}
