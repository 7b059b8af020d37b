/*
 * Adapts an AppLovin interstitial to BaseInterstitial. initInterstitial creates the load listener,
 * onInterstitialStartLoad starts the SDK through ExistsCheck.initAppLovin, and loadAd requests the
 * next ad for the code seat id through that listener, which keeps the received ad in loadedAd.
 * onInterstitialShow builds a dialog on first use and reuses it, shows loadedAd and then clears
 * it. Each loaded ad can therefore be shown once, and isLoaded stays false until another load
 * completes.
 */
package com.tornetra.applovin.excuter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.cloud.sdk.commonutil.util.ContextProvider;
import com.tornetra.applovin.check.ExistsCheck;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

public class AppLovinInterstitial extends BaseInterstitial {

    private static final String TAG = "AppLovinInterstitial";
    /**
     * Created by initInterstitial; loadAd passes it to the ad service.
     */
    public AppLovinAdLoadListener adLoadListener;
    public AppLovinAd loadedAd;
    /**
     * Created on the first show and reused afterwards; destroyAd drops it.
     */
    public AppLovinInterstitialAdDialog interstitialDialog;

    public AppLovinInterstitial(Context context, Network network) {
        super(context, network);
    }

    @Override
    public final void initInterstitial() {
        // The null check keeps a single listener across repeated calls.
        if (adLoadListener == null) {
            adLoadListener = new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    loadedAd = ad;
                    AdLogUtil.Log().d(TAG, "adReceived " + getLogString());
                    adLoaded();
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    AdLogUtil.Log().d(TAG, "failedToReceiveAd " + getLogString());
                    adFailedToLoad(new TAdErrorCode(errorCode, "AppLovinInterstitial --> failedToReceiveAd"));
                }
            };
        }
    }

    public static void loadAd(AppLovinInterstitial interstitial){
        // Exceptions from the request are caught and reported as a request-failed load error.
        try {
            AppLovinSdk.getInstance(ContextProvider.getContext()).getAdService().loadNextAdForZoneId(interstitial.mNetwork.getCodeSeatId(), interstitial.adLoadListener);

        }catch (Exception e) {
            AdLogUtil.Log().e(TAG, "onInterstitialStartLoad error:"+e.getMessage());
            interstitial.adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
        }
    }

    @Override
    public final void onInterstitialStartLoad() {
        // Without a network or a code seat id the load stops silently, and no success or failure
        // callback is sent.
        if (mNetwork == null || TextUtils.isEmpty(mNetwork.getCodeSeatId())) {
            return;
        }
        ExistsCheck.initAppLovin(mNetwork.getApplicationId(), new AppLovinInterstitialListener(this));
    }

    @Override
    public final void onInterstitialShow(Activity activity) {
        // Showing needs both a loaded ad and an activity; if either is missing, a show error is
        // reported and the state is left unchanged.
        if (loadedAd == null || activity == null) {
            onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
            AdLogUtil.Log().e(TAG, "onInterstitialShow show error,ad is null");
            return;
        }
        if (interstitialDialog == null) {
            // The display, click and playback listeners are attached only here, so the reused
            // dialog keeps the ones set when it was first created.
            interstitialDialog = AppLovinInterstitialAd.create();
            interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    AdLogUtil.Log().d(TAG, "adDisplayed, " + getLogString());
                    adImpression(null);
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    AdLogUtil.Log().d(TAG, "adDisplayed, " + getLogString());
                    // Hiding the ad is reported to the base class as the ad being closed.
                    adClosed();
                }
            });
            interstitialDialog.setAdClickListener(new AppLovinInterstitialListener(AppLovinInterstitial.this));
            interstitialDialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd ad) {
                    AdLogUtil.Log().d(TAG, "videoPlaybackBegan, " + getLogString());

                }

                @Override
                public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                    AdLogUtil.Log().d(TAG, "videoPlaybackEnded, " + getLogString());
                }
            });
        }
        interstitialDialog.showAndRender(loadedAd);
        // Because the ad is cleared after the show, a second call without a new load hits the null
        // check above and reports a show error.
        loadedAd = null;

    }

    @Override
    public boolean isLoaded() {
        // True only from a received ad until the next show.
        return loadedAd != null;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        interstitialDialog = null;
        AdLogUtil.Log().d(TAG, "destroyAd "+getLogString());
    }

}
