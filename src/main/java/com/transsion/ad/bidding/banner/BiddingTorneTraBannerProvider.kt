package com.transsion.ad.bidding.banner

import android.content.Context
import com.tornetra.common.bean.AdditionalInfo
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.interfacz.AdditionalListener
import com.tornetra.mediation.ad.TBannerView
import com.transsion.ad.bidding.base.AbsBiddingProvider

/**
 * One banner load session of the Tornetra mediation: the scene, its settings and the banner view,
 * kept until the provider is released. The banner's load result goes on to the provider.
 */
class BiddingTorneTraBannerProvider : AdditionalListener {
    var sceneId: String? = null
    var extMap: Map<String, Any?>? = null
    var context: Context? = null
    var listener: AbsBiddingProvider? = null
    var bannerView: TBannerView? = null

    override fun onAdLoaded(info: AdditionalInfo) {
        listener?.onLoadSuccess(info)
    }

    override fun onAdLoadFailed(error: TAdErrorCode) {
        onLoadFailed(error.errorMessage)
    }

    fun onLoadFailed(message: String?) {
        listener?.onLoadFailed(message)
    }
}
