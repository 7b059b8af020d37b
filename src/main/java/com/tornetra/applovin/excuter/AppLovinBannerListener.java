/*
 * Bridges AppLovin SDK callbacks to an AppLovinBanner: when the SDK finishes initializing it
 * starts the banner's ad load, and each click is forwarded to the banner.
 */
package com.tornetra.applovin.excuter;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinBannerListener implements AppLovinAdClickListener, AppLovinSdk.SdkInitializationListener {
    public final AppLovinBanner banner;

    public AppLovinBannerListener(AppLovinBanner banner) {
        this.banner = banner;
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        // The clicked AppLovinAd is not passed on; the banner receives null.
        banner.adClicked(null);
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        AppLovinBanner.loadAd(banner);
    }
}
