// Stand-in for the Pangle SDK's native ad material (an outside ad network, not served here).
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;

/** The views and images of one Pangle native ad. */
public interface PAGNativeAdData {
    View getMediaView();

    PAGImageItem getIcon();

    View getAdLogoView();
}
