/*
 * Loads and shows an AppLovin rewarded ad inside the shared BaseVideo lifecycle. initVideo must
 * run first: it creates the incentivized interstitial and the reward, playback, display, click and
 * load listeners, keeping any that already exist. onVideoStartLoad hands a new
 * AppLovinVideoListener to ExistsCheck.initAppLovin, and that listener's onSdkInitialized preloads
 * through loadListener. A received ad is stored in the ad field, which isLoaded and onVideoShow
 * both require. Showing clears the stored ad, so each successful load allows one show.
 */
package com.tornetra.applovin.excuter;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.tornetra.applovin.check.ExistsCheck;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

import java.util.Map;

public class AppLovinVideo extends BaseVideo {

    /**
     * Set by loadListener when an ad arrives and cleared by onVideoShow; non-null means an ad is
     * ready.
     */
    public AppLovinAd ad;
    public AppLovinIncentivizedInterstitial incentivizedInterstitial;
    public AppLovinVideoListener adClickListener;
    public AppLovinAdLoadListener loadListener;
    public AppLovinAdRewardListener rewardListener;
    public AppLovinAdVideoPlaybackListener playbackListener;
    public AppLovinAdDisplayListener displayListener;

    public AppLovinVideo(Context context, Network network) {
        super(context, network);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // With no interstitial, isLoaded returns false and onVideoStartLoad loads nothing until
        // initVideo creates a new one.
        incentivizedInterstitial = null;
        AdLogUtil.Log().d("AppLovinVideo", "destroyAd " + getLogString());
    }

    @Override
    public final void initVideo() {
        // Each null check keeps existing objects, so repeated calls reuse the same instances.
        if (incentivizedInterstitial == null) {
            incentivizedInterstitial = new AppLovinIncentivizedInterstitial(mNetwork.getCodeSeatId());
        }
        if (rewardListener == null) {
            rewardListener = new AppLovinAdRewardListener() {
                @Override
                public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                    AdLogUtil.Log().d("AppLovinVideo", "userRewardVerified " + getLogString());
                    // Only a verified reward triggers onReward; the over-quota, rejected and
                    // validation-failure callbacks have empty bodies.
                    onReward();
                }

                @Override
                public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
                }

                @Override
                public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
                }

                @Override
                public void validationRequestFailed(AppLovinAd appLovinAd, int i) {

                }
            };
        }

        if (playbackListener == null) {
            playbackListener = new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                }

                @Override
                public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                }
            };
        }

        if (displayListener == null) {
            displayListener = new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    AdLogUtil.Log().d("AppLovinVideo", "adDisplayed, " + getLogString());
                    adImpression(null);
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    AdLogUtil.Log().d("AppLovinVideo", "adDisplayed, " + getLogString());
                    // The SDK hiding the ad is reported as a close.
                    adClosed();
                }
            };
        }

        if (adClickListener == null) {
            adClickListener = new AppLovinVideoListener(this);
        }
        if (loadListener == null) {
            loadListener = new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    AdLogUtil.Log().d("AppLovinVideo", "adReceived " + getLogString());
                    ad = appLovinAd;
                    adLoaded();
                }

                @Override
                public void failedToReceiveAd(int i) {
                    AdLogUtil.Log().d("AppLovinVideo", "failedToReceiveAd i = " + i + getLogString());
                    // The SDK code is kept as the error code; for example, failedToReceiveAd(5)
                    // becomes TAdErrorCode(5, ...).
                    adFailedToLoad(new TAdErrorCode(i, "AppLovinVideo --> failedToReceiveAd"));
                }
            };
        }
    }


    @Override
    public boolean isLoaded() {
        return incentivizedInterstitial != null && ad != null;
    }

    @Override
    public final void onVideoShow(Activity activity) {
        // Display rewarded ad
        if (incentivizedInterstitial != null && ad != null) {
            // The listeners are the ones created by initVideo; if it never ran, they are passed as
            // null.
            incentivizedInterstitial.show(ad, rewardListener, playbackListener, displayListener, adClickListener);
            // Clearing ad makes isLoaded false, so the same ad cannot be shown twice and another
            // load is needed.
            ad = null;
        } else {
            // Reached when there is no interstitial, no ad was received, or the received ad was
            // already shown.
            onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
            AdLogUtil.Log().e("AppLovinVideo", "onVideoShow,incentivizedInterstitial is null");
        }
    }

    @Override
    public final void onVideoStartLoad() {
        // If mNetwork or the interstitial is null, nothing loads and no failure is reported.
        if (mNetwork != null) {
            if (this.incentivizedInterstitial != null) {
                // A new listener bound to this video is created rather than reusing
                // adClickListener; its init callback preloads with this video's interstitial and
                // loadListener.
                ExistsCheck.initAppLovin(mNetwork.getApplicationId(), new AppLovinVideoListener(this));
            }
        }
    }
}
