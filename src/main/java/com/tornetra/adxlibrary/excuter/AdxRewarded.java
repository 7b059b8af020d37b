package com.tornetra.adxlibrary.excuter;

import android.app.Activity;
import android.content.Context;

import com.cloud.hisavana.sdk.api.adx.TAdxAd;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.Network;

/**
 * Rewarded-video adapter over the in-tree ad SDK. The SDK's callbacks reach this class through an
 * AdCallbackDispatcher of type 5; they log under {@link #log}.
 */
public class AdxRewarded extends BaseVideo {
    public final String log = "AdxRewarded";

    private TAdxAd rewardedAd;

    public AdxRewarded(Context context, Network network) {
        super(context, network);
    }

    public TAdxAd getRewardedAd() {
        return rewardedAd;
    }

    @Override
    public void initVideo() {
        if (rewardedAd == null) {
            rewardedAd = AdxRequests.create(this, 5);
        }
    }

    @Override
    public void onVideoStartLoad() {
        AdxRequests.load(rewardedAd, this);
    }

    @Override
    public void onVideoShow(Activity activity) {
        rewardedAd.show();
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }
}
