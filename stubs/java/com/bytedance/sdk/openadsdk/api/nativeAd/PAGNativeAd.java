// Stand-in for the Pangle SDK's native ad (an outside ad network, not served here). The stand-in
// network never fills a request, so no instance reaches the app's view holders.
package com.bytedance.sdk.openadsdk.api.nativeAd;

/** A loaded Pangle native ad and the material it carries. */
public abstract class PAGNativeAd {
    public abstract PAGNativeAdData getNativeAdData();
}
