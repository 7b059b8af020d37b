/*
 * Adapts an AppLovin MAX app-open ad to the BaseSplash lifecycle. onSplashStartLoad passes the
 * network's application id and a callback wrapping this object to ExistsCheck.initAdSource.
 * getSplash checks the ids, builds the MaxAppOpenAd for the seat id and attaches a
 * MaxSplashListener that sends SDK events back here. onSplashShow shows the ad only when the SDK
 * reports it ready, and destroyAd detaches the listener before destroying the ad; appOpenAd is the
 * state these methods share.
 */
package com.tornetra.max.executer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.cloud.sdk.commonutil.util.ContextProvider;
import com.google.android.exoplayer2.MultiCallback;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.max.check.ExistsCheck;

public class MaxSplash extends BaseSplash {
    public MaxAppOpenAd appOpenAd;

    public MaxSplash(Context context, Network network) {
        super(context, network);
    }

    @Override
    public final void onSplashStartLoad() {
        // Without a network there is no application id to initialise with, so the load fails at
        // once instead of reaching ExistsCheck.
        if (mNetwork == null) {
            adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
            return;
        }

        ExistsCheck.initAdSource(mNetwork.getApplicationId(), new MultiCallback(this, 13));
    }

    @Override
    public final View getSplash() {
        AdLogUtil.Log().d("max_log", "onSplashLoad");
        // Both ids are required: the seat id names the MAX ad unit and the application id is the
        // value given to initAdSource. An empty string fails the same way as null.
        if (mNetwork == null || TextUtils.isEmpty(mNetwork.getCodeSeatId()) || TextUtils.isEmpty(mNetwork.getApplicationId())) {
            adFailedToLoad(new TAdErrorCode(30003, "Max Ads failed to load ad error with mNetwork == null"));
            return null;
        }

        appOpenAd = new MaxAppOpenAd(mNetwork.getCodeSeatId());
        // The listener keeps a reference to this splash, so SDK load, show, click and close events
        // reach the base-class callbacks.
        appOpenAd.setListener(new MaxSplashListener(this));

        // The returned View is an empty placeholder on the application context; the ad itself is
        // displayed by showAd, not inside this view.
        if (ContextProvider.getContext() != null) {
            return new View(ContextProvider.getContext().getApplicationContext());
        } else {
            return null;
        }
    }

    @Override
    public final void onSplashShow() {
        // isReady is false before onAdLoaded and after destroyAd has nulled the field, and both
        // cases report error 50001 instead of showing.
        if (appOpenAd != null && appOpenAd.isReady()) {
            appOpenAd.showAd();
        } else {
            onAdShowError(new TAdErrorCode(50001, "Max Ads failed to show"));
            AdLogUtil.Log().d("max_log", "Max Ads failed to show");
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // The listener is cleared before destroy so later SDK callbacks no longer reach this
        // splash, and nulling the field sends a later onSplashShow to its error branch.
        if (appOpenAd != null) {
            appOpenAd.setListener(null);
            appOpenAd.destroy();
            appOpenAd = null;
        }
        AdLogUtil.Log().d("max_log", "destroy" + getLogString());
    }
}
