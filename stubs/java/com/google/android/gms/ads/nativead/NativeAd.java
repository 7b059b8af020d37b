// Stand-in for Google Mobile Ads' native ad (an outside ad network, not served here). The
// stand-in network never fills a native request, so no instance is ever handed to the app.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** A loaded native ad: its icon image, and destroy() to release it. */
public abstract class NativeAd {
    public abstract Image getIcon();

    public abstract void destroy();

    /** One image asset of a native ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
