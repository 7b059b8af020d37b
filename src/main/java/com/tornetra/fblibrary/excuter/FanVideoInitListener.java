/*
 * Starts the rewarded video load for a FanVideo once Audience Network initialization reports back.
 * A failed or absent result, or a missing ad or network, is reported as
 * ERROR_AD_SOURCE_INIT_FAILED. Otherwise the ad loads with the owner's listener, plus the
 * network's bid payload when one is set. The bid info is then cleared so the payload is used for
 * one load only.
 */
package com.tornetra.fblibrary.excuter;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

public final class FanVideoInitListener implements AudienceNetworkAds.InitListener {
    public final FanVideo fanVideo;
    public final long startTime;

    public FanVideoInitListener(FanVideo fanVideo, long startTime) {
        this.fanVideo = fanVideo;
        this.startTime = startTime;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        AdLogUtil.Log().d("FanVideo", "onInitialized " + (System.currentTimeMillis() - startTime));
        // This is the same guard as the native init listener, but it reports the shared
        // init-failure constant instead of a raw code.
        if (result == null || !result.isSuccess() || fanVideo.getRewardedVideoAd() == null || fanVideo.getNetwork() == null) {
            fanVideo.adFailedToLoad(TAdErrorCode.ERROR_AD_SOURCE_INIT_FAILED);
            return;
        }
        // Exceptions from building the config or calling loadAd are caught and only logged; no
        // failure callback is sent from here.
        try {
            String payload = null;
            if (fanVideo.getNetwork().getBidInfo() != null) {
                payload = fanVideo.getNetwork().getBidInfo().getPayload();
            }
            // A null or empty payload means no bid, so the plain config is used.
            if (TextUtils.isEmpty(payload)) {
                fanVideo.getRewardedVideoAd().loadAd(
                        fanVideo.getRewardedVideoAd()
                                .buildLoadAdConfig()
                                .withAdListener(fanVideo.getRewardedVideoAdListener())
                                .build());
            } else {
                RewardedVideoAd rewardedVideoAd = fanVideo.getRewardedVideoAd();
                RewardedVideoAd.RewardedVideoLoadAdConfig rewardedVideoLoadAdConfig = rewardedVideoAd.buildLoadAdConfig()
                        .withBid(fanVideo.getNetwork().getBidInfo().getPayload())
                        .withAdListener(fanVideo.getRewardedVideoAdListener()).build();
                rewardedVideoAd.loadAd(rewardedVideoLoadAdConfig);
                // Because the bid info is cleared after loadAd, a second load on the same network
                // goes without the payload.
                fanVideo.getNetwork().setBidInfo(null);
            }
        } catch (Exception e) {
            AdLogUtil.Log().e("FanVideo", "onVideoStartLoad " + Log.getStackTraceString(e));
        }
    }

}
