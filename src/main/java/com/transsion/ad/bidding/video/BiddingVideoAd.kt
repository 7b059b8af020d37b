package com.transsion.ad.bidding.video

import com.transsion.ad.bidding.base.AbsBiddingProvider

/**
 * 激励视频广告竞价 Provider: the rewarded video of a scene (set [scene], then loadAd); the round's
 * result, the show, the reward and the close reach [listener].
 */
class BiddingVideoAd : AbsBiddingProvider() {

    override val providerType: Int
        get() = 7

    override val logTag: String
        get() = "ad_video"
}
