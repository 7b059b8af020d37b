// Stand-in for Facebook Audience Network's native banner ad (an outside ad network, not served
// here). It never fills.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
