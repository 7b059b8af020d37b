/*
 * Adapts an AppLovin MAX rewarded ad to the BaseVideo lifecycle. initVideo checks the network ids,
 * fetches the MaxRewardedAd for the seat id and attaches a MaxVideoListener that forwards SDK
 * events, the reward included, back here. onVideoStartLoad hands the application id and a callback
 * wrapping this object to ExistsCheck.initAdSource. isLoaded reports readiness from the SDK,
 * onVideoShow shows in the given activity, and destroyAd detaches the listener and destroys the
 * ad.
 */
package com.tornetra.max.executer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.exoplayer2.MultiCallback;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.max.check.ExistsCheck;

public class MaxVideo extends BaseVideo {
    public MaxRewardedAd rewardedAd;

    public MaxVideo(Context context, Network network) {
        super(context, network);
    }

    @Override
    public final void initVideo() {
        // Fails with code 30001 when the network or either id is missing or empty; rewardedAd then
        // stays null, so isLoaded returns false.
        if (mNetwork == null || TextUtils.isEmpty(mNetwork.getCodeSeatId()) || TextUtils.isEmpty(mNetwork.getApplicationId())) {
            adFailedToLoad(new TAdErrorCode(30001, "Max Ads failed to load ad error with mNetwork == null"));
            return;
        }

        // The instance comes from the SDK's getInstance for this seat id rather than from a
        // constructor.
        rewardedAd = MaxRewardedAd.getInstance(mNetwork.getCodeSeatId());
        rewardedAd.setListener(new MaxVideoListener(this));
    }

    @Override
    public boolean isLoaded() {
        // False before initVideo succeeds, after destroyAd, and while the SDK has no ad ready.
        return rewardedAd != null && rewardedAd.isReady();
    }

    @Override
    public final void onVideoStartLoad() {
        if (mNetwork == null) {
            adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
            return;
        }

        ExistsCheck.initAdSource(mNetwork.getApplicationId(), new MultiCallback(this, 14));
    }

    @Override
    public final void onVideoShow(Activity activity) {
        // Only null is checked here, not isReady; readiness is reported separately through
        // isLoaded.
        if (rewardedAd != null) {
            rewardedAd.showAd(activity);
        } else {
            onAdShowError(new TAdErrorCode(50001, "MAX Ads failed to show, rewardedAd is null"));
            AdLogUtil.Log().d("max_log", "Max Ads failed to show, pageRewardedAd is null");
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // Clearing the listener first keeps later SDK callbacks away from this video, and nulling
        // the field makes isLoaded false and onVideoShow report 50001.
        if (rewardedAd != null) {
            rewardedAd.setListener(null);
            rewardedAd.destroy();
            rewardedAd = null;
        }
        AdLogUtil.Log().d("max_log", "destroy" + getLogString());
    }

}
