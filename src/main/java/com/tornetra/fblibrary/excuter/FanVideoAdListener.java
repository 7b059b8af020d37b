/*
 * Forwards rewarded video callbacks to the owning FanVideo and logs each one with its log string.
 * Load, click, impression, reward and close map to matching owner calls. Error and close also drop
 * the owner's rewarded video ad reference.
 */
package com.tornetra.fblibrary.excuter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

public final class FanVideoAdListener implements RewardedVideoAdListener {

    public final FanVideo fanVideo;

    public FanVideoAdListener(FanVideo fanVideo) {
        this.fanVideo = fanVideo;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A null error skips the failure report, but the ad reference is still cleared below.
        if (adError != null) {
            AdLogUtil.Log().w("video", "FanVideo --> ad load failed, error :" + adError.getErrorMessage() + fanVideo.getLogString());
            fanVideo.adFailedToLoad(new TAdErrorCode(adError.getErrorCode(), adError.getErrorMessage()));
        }
        fanVideo.setRewardedVideoAd(null);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdLogUtil.Log().d("video", "FanVideo --> Video Ad was loaded."  + fanVideo.getLogString());
        fanVideo.adLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdLogUtil.Log().d("video", "FanVideo --> Ad onAdClicked."  + fanVideo.getLogString());
        // Clicks and impressions carry null because video has no native info to pass.
        fanVideo.adClicked(null);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AdLogUtil.Log().d("video", "FanVideo --> Ad was shown."  + fanVideo.getLogString());
        fanVideo.adImpression(null);
    }

    @Override
    public void onRewardedVideoCompleted() {
        AdLogUtil.Log().d("video", "FanVideo --> The user earned the reward."  + fanVideo.getLogString());
        // Video completion is what grants the reward; closing the video alone does not.
        fanVideo.onReward();
    }

    @Override
    public void onRewardedVideoClosed() {
        // The ad reference is cleared before adClosed runs, so close handling finds no ad.
        fanVideo.setRewardedVideoAd(null);
        AdLogUtil.Log().d("video", "FanVideo --> video is adClosed" + fanVideo.getLogString());
        fanVideo.adClosed();
       
    }

}
