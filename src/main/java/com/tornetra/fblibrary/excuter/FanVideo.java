/*
 * Adapts an Audience Network RewardedVideoAd to BaseVideo. initVideo builds the SDK ad and its
 * FanVideoAdListener from the weakly held context. onVideoStartLoad starts SDK init and loads the
 * ad, with a real-time bid payload if one is set. isLoaded, isExpired and onVideoShow read that
 * same ad. destroyAd drops the references, so a later load needs initVideo to rebuild them.
 */
package com.tornetra.fblibrary.excuter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.sdk.commonutil.util.ContextProvider;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.fblibrary.excuter.check.ExistsCheck;

public class FanVideo extends BaseVideo {
    private static final String TAG = "video";

    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoAdListener rewardedVideoAdListener;

    public FanVideo(Context context, Network network) {
        super(context, network);
    }

    @Override
    public boolean isLoaded() {
        // True only once the SDK reports the ad as loaded.
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
    }

    @Override
    public boolean isSupportStopRequest() {
        return true;
    }

    @Override
    public void loadAd() {
        loadAdBase();
    }

    @Override
    public void onVideoStartLoad() {
        // Both the ad and its listener must exist, so nothing loads until initVideo has succeeded.
        // Unlike the other formats here, init starts on the calling thread rather than being
        // posted to a handler, and an exception while starting it is only logged.
        if (rewardedVideoAd != null && rewardedVideoAdListener != null) {
            try {
                long startTimestamp = System.currentTimeMillis();
                ExistsCheck.initFan(ContextProvider.getContext(), new AudienceNetworkAds.InitListener() {
                    @Override
                    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                        AdLogUtil.Log().d(TAG, "onInitialized " + (System.currentTimeMillis() - startTimestamp));
                        // Failed init, or an ad or network cleared before init finished, is
                        // reported as load failure 30001. A null init result gives an empty
                        // message.
                        if (initResult == null || !initResult.isSuccess() || rewardedVideoAd == null || mNetwork == null) {
                            adFailedToLoad(new TAdErrorCode(30001, initResult == null ? "" : initResult.getMessage()));
                            return;
                        }
                        String bidPayload = null;
                        if (mNetwork.getBidInfo() != null) {
                            bidPayload = mNetwork.getBidInfo().getPayload();
                        }
                        // A bid payload is used once and then cleared from the network, so a later
                        // load without new bid info is a plain load.
                        if (TextUtils.isEmpty(bidPayload)) {
                            rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).build());
                        } else {
                            rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).withBid(mNetwork.getBidInfo().getPayload()).build());
                            mNetwork.setBidInfo(null);
                        }
                    }
                });
            } catch (Exception e) {
                AdLogUtil.Log().e("FanVideo", Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onVideoShow(Activity activity) {
        // Only a missing ad is reported, as ERROR_SHOW_EXCEPTION; otherwise the SDK's show is
        // called directly.
        if (rewardedVideoAd != null) {
            AdLogUtil.Log().d(TAG, "FanVideo --> onVideoShow." + getLogString());
            rewardedVideoAd.show();
        } else {
            onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
            AdLogUtil.Log().e(TAG, "FanVideo --> The rewarded ad wasn't ready yet.");
        }
    }

    @Override
    public void initVideo() {
        // If the context has been collected or the network is null, no ad or listener is created,
        // and onVideoStartLoad then does nothing.
        if (mContext != null && mContext.get() != null) {
            Context activity = mContext.get();
            if (activity != null) {
                if (mNetwork != null) {
                    rewardedVideoAd = new RewardedVideoAd(activity, mNetwork.getCodeSeatId());
                    rewardedVideoAdListener = new FanVideoAdListener(this);
                }
            }
        }
    }

    @Override
    public boolean isExpired() {
        // Base expiry is checked first; after that SDK invalidation decides, and with no ad the
        // result is not expired.
        if (super.isExpired()) {
            return true;
        }
        if (rewardedVideoAd != null) {
            return rewardedVideoAd.isAdInvalidated();
        } else {
            return false;
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // Clearing both references makes isLoaded false and onVideoStartLoad a no-op until
        // initVideo runs again.
        if (rewardedVideoAd != null) {
            rewardedVideoAd = null;
        }
        if (rewardedVideoAdListener != null) {
            rewardedVideoAdListener = null;
        }
        AdLogUtil.Log().d("video", "destroyAd " + getLogString());
    }

    public RewardedVideoAd getRewardedVideoAd() {
        return rewardedVideoAd;
    }

    public void setRewardedVideoAd(RewardedVideoAd rewardedVideoAd) {
        this.rewardedVideoAd = rewardedVideoAd;
    }

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return rewardedVideoAdListener;
    }

    private void loadAdBase() {
        super.loadAd();
    }

}
