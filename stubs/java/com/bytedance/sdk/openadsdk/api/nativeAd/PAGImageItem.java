// Stand-in for the Pangle SDK's image asset (an outside ad network, not served here).
package com.bytedance.sdk.openadsdk.api.nativeAd;

/** One image of a Pangle native ad, by its URL. */
public class PAGImageItem {
    private final String imageUrl;

    public PAGImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
