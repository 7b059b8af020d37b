/*
 * Acts as the AppLovin SDK's initialization listener for one pending MAX ad load, and once
 * initialization finishes it starts that load on the executor held in target. kind decides how
 * target is cast, so target must be the matching executor type or the cast throws
 * ClassCastException. When the executor has no ad object to load, error 30003 is reported through
 * the executor's own failure path instead.
 */
package callback;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.max.check.ExistsCheck;
import com.tornetra.max.executer.MaxBanner;
import com.tornetra.max.executer.MaxInterstitial;
import com.tornetra.max.executer.MaxNative;

/**
 * Continues a MAX executor's load once the SDK has initialized: kind 1 loads the banner view,
 * 2 the interstitial, 3 the native loader. startTime is when the executor asked for the load.
 */
public final class ActivityWrapper implements AppLovinSdk.SdkInitializationListener {
    public final Object target;
    public final long startTime;
    public final int kind;

    public ActivityWrapper(Object target, long startTime, int kind) {
        this.target = target;
        this.startTime = startTime;
        this.kind = kind;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // The logged time is the wall-clock gap from the executor's request to this callback, e.g.
        // startTime 1000 and a current time of 1450 logs 450ms.
        AdLogUtil.Log().d(ExistsCheck.MAX_TAG, "sdk initialized in " + (System.currentTimeMillis() - startTime) + "ms, kind " + kind);
        switch (kind) {
            case 1: {
                MaxBanner banner = (MaxBanner) target;
                // getBanner runs before adView is read, so the null check sees the field as it
                // stands after that call.
                banner.getBanner();
                MaxAdView adView = banner.adView;
                if (adView != null) {
                    adView.loadAd();
                } else {
                    banner.adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad error with adView == null"));
                }
                break;
            }
            case 2: {
                MaxInterstitial interstitial = (MaxInterstitial) target;
                if (interstitial.interstitialAd != null) {
                    interstitial.interstitialAd.loadAd();
                } else {
                    interstitial.adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad error with interstitialAd == null"));
                }
                break;
            }
            // Any kind other than 1 or 2 is treated as native, including 3.
            default: {
                MaxNative nativeAd = (MaxNative) target;
                if (nativeAd.nativeAdLoader != null) {
                    nativeAd.nativeAdLoader.loadAd();
                } else {
                    nativeAd.adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad error with nativeAdLoader == null"));
                }
                break;
            }
        }
    }
}
