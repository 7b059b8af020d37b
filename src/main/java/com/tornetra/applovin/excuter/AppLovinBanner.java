/*
 * Adapts an AppLovin banner to BaseBanner. getBanner builds one AppLovinAdView with its load,
 * display, click and view-event listeners on first use, and onBannerLoad fails unless that view
 * exists, so getBanner has to be called first. onBannerLoad then starts the SDK through
 * ExistsCheck.initAppLovin. loadAd requests the next ad for the network's code seat id through the
 * load listener, which stores the ad in loadedAd and reports adLoaded. showBanner renders loadedAd
 * and sizes the view, and onBannerDestroy releases the view.
 */
package com.tornetra.applovin.excuter;

import android.content.Context;
import android.support.v4.media.session.StringHashHelpers;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.cloud.sdk.commonutil.util.ContextProvider;
import com.tornetra.applovin.check.ExistsCheck;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

/**
 * applovin banner 广告处理类
 */
public class AppLovinBanner extends BaseBanner {
    private static final String TAG = "AppLovinBanner";
    /**
     * Created once by getBanner and cleared by onBannerDestroy; while it is null, both
     * onBannerLoad and showBanner report failure.
     */
    public AppLovinAdView adView;
    public AppLovinAdLoadListener adLoadListener;
    /**
     * Set by the load listener only for a non-null ad; showBanner needs it in order to render.
     */
    public AppLovinAd loadedAd;

    public AppLovinBanner(Context context, Network network, int bannerSize) {
        super(context, network);
        AdLogUtil.Log().d(TAG, StringHashHelpers.w(bannerSize, "bannerSize:=", ",").append(getLogString()).toString());
    }

    @Override
    public final void onBannerLoad() {
        // A missing network or context fails the load at once with a request-failed error, and the
        // SDK is not started.
        if (mNetwork == null || mContext == null) {
            AdLogUtil.Log().w(TAG, "banner load error:" + getLogString()+", network :"+mNetwork);
            adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
            return;
        }
        if (adView == null) {
            AdLogUtil.Log().w(TAG, "load error: bannerAdView is null, "+getLogString());
            adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
            return;
        }
        ExistsCheck.initAppLovin(mNetwork.getApplicationId(), new AppLovinBannerListener(this));
    }

    /**
     * 启动加载广告
     */
    public static void loadAd(AppLovinBanner appLovinBanner) {
        // Any exception thrown while requesting is caught and reported as a request-failed load
        // error, so the caller never receives it.
        try {
            AppLovinSdk.getInstance(ContextProvider.getContext()).getAdService().loadNextAdForZoneId(appLovinBanner.mNetwork.getCodeSeatId(), appLovinBanner.adLoadListener);
        } catch (Exception e) {
            AdLogUtil.Log().e(TAG, "load error: " + e.getMessage());
            appLovinBanner.adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
        }
    }

    @Override
    public final View getBanner() {
        // Listeners are attached only when the view is first created; later calls return the same
        // view, so repeated calls do not stack listeners.
        if (adView == null) {
            adView = new AppLovinAdView(AppLovinAdSize.BANNER, mNetwork.getCodeSeatId());
            adLoadListener = new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    // A null ad is ignored and no callback follows, so neither adLoaded nor a
                    // failure is reported for it.
                    if (ad != null) {
                        loadedAd = ad;
                        AdLogUtil.Log().d("applovin_log", "adReceived " + getLogString());
                        adLoaded();
                    }
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    AdLogUtil.Log().d("applovin_log", StringHashHelpers.w(errorCode, "failedToReceiveAd errorCode = ", ",").append(getLogString()).toString());
                    adFailedToLoad(new TAdErrorCode(errorCode, "AppLovinBanner --> failedToReceiveAd"));
                }
            };
            adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    AdLogUtil.Log().d(TAG, "adDisplayed " + getLogString());
                    // The impression is reported when the SDK says the ad was displayed, not when
                    // showBanner runs.
                    adImpression(null);
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                }
            });
            adView.setAdClickListener(new AppLovinBannerListener(AppLovinBanner.this));
            adView.setAdViewEventListener(new AppLovinAdViewEventListener() {
                @Override
                public void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
                    AdLogUtil.Log().d(TAG, "adOpenedFullscreen");
                }

                @Override
                public void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
                    AdLogUtil.Log().d(TAG, "adClosedFullscreen");
                }

                @Override
                public void adLeftApplication(AppLovinAd ad, AppLovinAdView adView) {
                    AdLogUtil.Log().d(TAG, "adLeftApplication");
                }

                @Override
                public void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode code) {
                    AdLogUtil.Log().d(TAG, "adFailedToDisplay");
                    onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
                }
            });
        }
        return adView;
    }

    @Override
    public final void showBanner() {
        if (adView != null && loadedAd != null) {
            adView.setVisibility(View.VISIBLE);
            adView.renderAd(loadedAd);
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the banner fills the width of its
            // parent.
            int width = -1;
            boolean isTablet = AppLovinSdkUtils.isTablet(ContextProvider.getContext());
            // Height is 90 dp on tablets and 50 dp otherwise, converted to pixels; on a phone at
            // density 2.0 this gives 100 px.
            int height = AppLovinSdkUtils.dpToPx(ContextProvider.getContext(), isTablet ? 90 : 50);
            // Existing params must be RelativeLayout.LayoutParams for this cast. When none are
            // set, new ones are created; otherwise the existing ones are resized in place.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(width, height);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            adView.setLayoutParams(layoutParams);
        } else {
            onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
            AdLogUtil.Log().e(TAG, "showBanner failed,adView or applovinAd is null");
        }
    }

    @Override
    public final void onBannerDestroy() {
        if (adView != null) {
            adView.destroy();
            // Nulling the field lets a later getBanner call build a fresh view with new listeners.
            adView = null;
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        AdLogUtil.Log().d(TAG, "destroy " + getLogString());
    }

}
