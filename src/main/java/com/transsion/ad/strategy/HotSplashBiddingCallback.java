/*
 * Bidding callback, shared as the single INSTANCE, that manages the interstitial provider held in
 * the static currentInterstitial field. Error, close and show failure each destroy that provider
 * and clear the field, so the next bid starts with none. A successful load launches a coroutine in
 * the current AppCompatActivity's lifecycle scope and hands it the activity and the loaded
 * material.
 */
package com.transsion.ad.strategy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleScopes;

import com.blankj.utilcode.util.CommonUtils;
import com.tornetra.common.bean.TAdErrorCode;
import com.transsion.ad.bidding.base.AbsBiddingProvider;
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean;
import com.transsion.ad.bidding.interstitial.InterstitialBiddingProvider;

import callback.BiddingAdCallback;

import kotlinx.coroutines.CoroutineCalls;

/**
 * 热启动开屏竞价回调
 */
public final class HotSplashBiddingCallback extends BiddingAdCallback {

    public static InterstitialBiddingProvider currentInterstitial;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static long lastLoadTimestamp;
    public static final HotSplashBiddingCallback INSTANCE = new HotSplashBiddingCallback();

    @Override
    public final void onBiddingError(TAdErrorCode error) {
        AbsBiddingProvider provider;
        // The field is read into a local once. Because the field is cleared right after, this null
        // check stops repeated end callbacks from destroying the provider twice.
        if ((provider = currentInterstitial) != null) {
            provider.destroy();
        }
        currentInterstitial = null;
    }

    @Override
    public final void onBiddingLoad(BiddingIntermediateMaterialBean material) {
        Activity activity;
        if ((activity = CommonUtils.q()) != null) {
            AppCompatActivity compatActivity;
            // Only an AppCompatActivity gives the lifecycle scope the launch needs; for any other
            // activity, or when CommonUtils.q() returns null, nothing is launched.
            if (activity instanceof AppCompatActivity) {
                compatActivity = (AppCompatActivity) activity;
            } else {
                compatActivity = null;
            }
            if (compatActivity != null) {
                CoroutineCalls.x(LifecycleScopes.h(compatActivity),
                        null,
                        null
                        , new HotSplashManager$onBiddingLoad$1$1$1(
                                activity,
                                material,
                                null
                        ),
                        3
                );
            }
        }
    }

    @Override
    public final void onBiddingClosed(BiddingIntermediateMaterialBean material) {
        AbsBiddingProvider provider;
        if ((provider = currentInterstitial) != null) {
            provider.destroy();
        }
        currentInterstitial = null;
    }

    @Override
    public final void onBiddingShowFailed(BiddingIntermediateMaterialBean material) {
        AbsBiddingProvider provider;
        if ((provider = currentInterstitial) != null) {
            provider.destroy();
        }
        currentInterstitial = null;
    }
}
