/*
 * Runs when Audience Network initialization reports back and starts the native ad load for a
 * FanNative. A null or failed result, or a missing native ad or network, ends in adFailedToLoad
 * with code 30001. Otherwise the ad loads with media caching for all assets, and it carries the
 * network's bid payload when one is set.
 */
package com.tornetra.fblibrary.excuter;

import android.text.TextUtils;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdBase;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

public final class FanNativeInitListener implements AudienceNetworkAds.InitListener {
    public final FanNative fanNative;
    /**
     * Time the init began; it is used only to log how long initialization took.
     */
    public final long startTime;

    public FanNativeInitListener(FanNative fanNative, long startTime) {
        this.fanNative = fanNative;
        this.startTime = startTime;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        AdLogUtil.Log().d("FanNative", "onInitialized " + (System.currentTimeMillis() - startTime));
        // Any of these four conditions returns before loadAd, so the load code below can rely on a
        // non-null native ad and network.
        if (result == null || !result.isSuccess() || fanNative.getNativeAd() == null || fanNative.getNetwork() == null) {
            fanNative.adFailedToLoad(new TAdErrorCode(30001, result == null ? "" : result.getMessage()));
            return;
        }
        String payload = null;
        if (fanNative.getNetwork().getBidInfo() != null) {
            payload = fanNative.getNetwork().getBidInfo().getPayload();
        }
        // A null or empty payload loads the ad without a bid.
        if (TextUtils.isEmpty(payload)) {
            fanNative.getNativeAd().loadAd(fanNative.getNativeAd()
                    .buildLoadAdConfig()
                    .withAdListener(fanNative.getNativeAdListener())
                    .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                    .build());
        } else {
            fanNative.getNativeAd()
                    .loadAd(fanNative.getNativeAd().buildLoadAdConfig()
                            .withAdListener(fanNative.getNativeAdListener())
                            .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                            .withBid(fanNative.getNetwork()
                                    .getBidInfo()
                                    .getPayload()).build());
            // The bid info is cleared after use, so a later load on this network starts without
            // that payload.
            fanNative.getNetwork().setBidInfo(null);
        }


    }
}
