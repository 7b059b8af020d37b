/*
 * Links AppLovin SDK events to an AppLovinVideo: once the SDK is initialized, it preloads a
 * rewarded ad into the video's incentivized interstitial using the video's loadListener, and each
 * click is logged and forwarded to the video.
 */
package com.tornetra.applovin.excuter;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

public final class AppLovinVideoListener implements AppLovinSdk.SdkInitializationListener, AppLovinAdClickListener {
   public final AppLovinVideo video;

   public AppLovinVideoListener(AppLovinVideo video) {
      this.video = video;
   }

   @Override
   public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
      // Any exception from preload, such as from a null interstitial after destroyAd, is reported
      // as a request failure instead of propagating.
      try {
         video.incentivizedInterstitial.preload(video.loadListener);
      } catch (Exception e) {
         AdLogUtil.Log().e("AppLovinVideo", "onVideoStartLoad,initAppLovin error:" + e.getMessage());
         video.adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
      }
   }

   @Override
   public void adClicked(AppLovinAd ad) {
      AdLogUtil.Log().d("AppLovinVideo", "ad click, " + video.getLogString());
      video.adClicked(null);
   }
}
