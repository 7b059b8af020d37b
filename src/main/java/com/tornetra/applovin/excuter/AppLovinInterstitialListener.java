/*
 * Connects AppLovin SDK callbacks to an AppLovinInterstitial: completion of SDK initialization
 * starts the interstitial's load through its static loadAd, and each ad click is logged with the
 * interstitial's log string and then reported through adClicked.
 */
package com.tornetra.applovin.excuter;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.tornetra.common.utils.AdLogUtil;

public final class AppLovinInterstitialListener implements AppLovinSdk.SdkInitializationListener, AppLovinAdClickListener {
   public final AppLovinInterstitial interstitial;

   public AppLovinInterstitialListener(AppLovinInterstitial interstitial) {
      this.interstitial = interstitial;
   }

   @Override
   public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
      AppLovinInterstitial.loadAd(interstitial);
   }

   @Override
   public void adClicked(AppLovinAd ad) {
      AdLogUtil.Log().d("AppLovinInterstitial", "ad click," + interstitial.getLogString());
      // The clicked AppLovinAd is dropped here, and adClicked receives null.
      interstitial.adClicked(null);
   }
}
