/*
 * Adapts an Audience Network InterstitialAd to BaseInterstitial. initInterstitial creates the SDK
 * ad and its FanInterstitialListener once. onInterstitialStartLoad then starts SDK init on
 * PltatformUtil.handler and loads the ad, with a real-time bid payload if one is set. isLoaded,
 * isExpired and onInterstitialShow all read or drive that same ad object. destroyAd destroys it,
 * after which initInterstitial can create a new one.
 */
package com.tornetra.fblibrary.excuter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.sdk.commonutil.util.ContextProvider;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.fblibrary.excuter.check.ExistsCheck;
import com.tornetra.fblibrary.excuter.util.PltatformUtil;

public class FanInterstitial extends BaseInterstitial {
    private static final String TAG = "FanInterstitial";

    private InterstitialAd interstitialAd;
    private InterstitialAdListener interstitialAdListener;

    public FanInterstitial(Context context, Network network) {
        super(context, network);
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes straight from the SDK, so this is false before initInterstitial, while
        // loading, and after destroyAd.
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public void onInterstitialStartLoad() {
        // Nothing happens unless initInterstitial has already created the ad and the ad is not yet
        // loaded, so a load request on an already loaded ad is ignored.
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            post(PltatformUtil.handler, new Runnable() {
                @Override
                public void run() {
                    try {
                        long startTimestamp = System.currentTimeMillis();
                        ExistsCheck.initFan(ContextProvider.getContext(), new AudienceNetworkAds.InitListener() {
                            @Override
                            public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                                AdLogUtil.Log().d(TAG, "onInitialized " + (System.currentTimeMillis() - startTimestamp));
                                // Failed init, or an ad or network cleared while init was pending,
                                // is reported as load failure 30001. When there is no init result,
                                // the message is empty.
                                if (initResult == null || !initResult.isSuccess() || interstitialAd == null || mNetwork == null) {
                                    adFailedToLoad(new TAdErrorCode(30001, initResult == null ? "" : initResult.getMessage()));
                                    return;
                                }
                                String bidPayload = null;
                                if (mNetwork.getBidInfo() != null) {
                                    bidPayload = mNetwork.getBidInfo().getPayload();
                                }
                                // A non-empty bid payload is loaded once and then cleared from the
                                // network, so a retry falls back to a plain load unless new bid
                                // info is set.
                                if (TextUtils.isEmpty(bidPayload)) {
                                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                                } else {
                                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).withBid(mNetwork.getBidInfo().getPayload()).build());
                                    mNetwork.setBidInfo(null);
                                }
                            }
                        });

                    } catch (Exception e) {
                        AdLogUtil.Log().e(TAG, "onInterstitialStartLoad " + Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    @Override
    public void onInterstitialShow(Activity activity) {
        // Only a missing ad is reported here, as ERROR_SHOW_EXCEPTION; otherwise the SDK's show is
        // called directly.
        if (interstitialAd != null) {
            interstitialAd.show();
        } else {
            onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
            AdLogUtil.Log().e(TAG, "onInterstitialShow show error,mInterstitialAd is null");
        }
    }


    @Override
    public boolean isSupportRtBidding() {
        return true;
    }

    @Override
    public void loadAd() {
        loadAdBase();
    }

    @Override
    public boolean isSupportStopRequest() {
        return true;
    }

    @Override
    public void initInterstitial() {
        // The null check means repeated calls keep the existing ad and listener. A null network
        // leaves both unset, so later loads are skipped.
        if (interstitialAd == null && mNetwork != null) {
            interstitialAd = new InterstitialAd(ContextProvider.getContext(), mNetwork.getCodeSeatId());
            interstitialAdListener = new FanInterstitialListener(this);
        }
    }

    @Override
    public boolean isExpired() {
        if (interstitialAd != null) {
            return interstitialAd.isAdInvalidated() || super.isExpired();
        } else {
            return super.isExpired();
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        AdLogUtil.Log().d(TAG, "destroyAd " + getLogString());
    }

    private void loadAdBase() {
        super.loadAd();
    }

}
