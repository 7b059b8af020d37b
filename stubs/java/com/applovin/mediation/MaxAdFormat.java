// Stand-in for the AppLovin MAX mediation SDK (an outside ad network, not served at a usable
// version here). No ad ever fills: loads report "no fill" to the listener and nothing shows.
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

/** An ad format; a banner's adaptive size is the standard 320x50 dp (728x90 on tablets). */
public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50, 728, 90);

    private final int width;
    private final int height;
    private final int tabletWidth;
    private final int tabletHeight;

    private MaxAdFormat(int width, int height, int tabletWidth, int tabletHeight) {
        this.width = width;
        this.height = height;
        this.tabletWidth = tabletWidth;
        this.tabletHeight = tabletHeight;
    }

    /** The size in dp. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        boolean tablet = context != null && AppLovinSdkUtils.isTablet(context);
        return tablet ? new AppLovinSdkUtils.Size(tabletWidth, tabletHeight) : new AppLovinSdkUtils.Size(width, height);
    }
}
