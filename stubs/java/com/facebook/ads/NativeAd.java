// Stand-in for Facebook Audience Network's native ad (an outside ad network, not served here).
// It never fills, so it has no cover image.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** The cover image asset; null, as no ad has filled. */
    public Image getAdCoverImage() {
        return null;
    }
}
