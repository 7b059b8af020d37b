// Stand-in for Facebook Audience Network's native ads (an outside ad network, not served here).
// No request ever fills: the ad holds no assets and counts as invalidated.
package com.facebook.ads;

import android.content.Context;

/** The common part of a native ad and a native banner ad of one placement. */
public abstract class NativeAdBase {
    protected NativeAdBase(Context context, String placementId) {
    }

    /** The icon asset; null, as no ad has filled. */
    public Image getAdIcon() {
        return null;
    }

    /** True while the object holds no usable ad; the stand-in never fills one. */
    public boolean isAdInvalidated() {
        return true;
    }

    public void destroy() {
    }

    /** An image asset of a native ad. */
    public static final class Image {
    }
}
