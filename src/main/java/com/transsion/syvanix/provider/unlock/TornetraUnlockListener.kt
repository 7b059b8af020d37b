package com.transsion.syvanix.provider.unlock

import android.content.Context
import callback.BiddingAdCallback
import com.tornetra.common.bean.AdditionalInfo
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.ad.bidding.base.AbsBiddingProvider
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean

/**
 * Turns the events of an unlock ad into one unlock result for [callback]: a rewarded video unlocks
 * once the reward is granted, closing it earlier cancels, and a failed load or show fails. The
 * first result is the only one; the ad is released after it.
 */
internal open class TornetraUnlockListener(
    val context: Context,
    private val ad: AbsBiddingProvider,
    private val callback: UnlockCallback,
    private val params: UnlockRequest,
) : BiddingAdCallback() {

    private var rewarded = false
    private var finished = false

    /** Whether closing the ad at this point means it was watched. */
    protected open fun watched(): Boolean = rewarded

    private fun finish(result: UnlockResult) {
        if (finished) return
        finished = true
        callback.onUnlockResult(result)
        ad.release()
    }

    private fun fail(error: TAdErrorCode?) {
        finish(SyvaNixUnlockFail(error?.errorCode ?: 0, error?.errorMessage, params))
    }

    override fun onRewarded(bean: BiddingIntermediateMaterialBean) {
        rewarded = true
    }

    override fun onBiddingWrapperAdClose(bean: BiddingIntermediateMaterialBean) {
        finish(if (watched()) UnlockSuccess(params) else SyvaNixUnlockCancel(params))
    }

    override fun onBiddingWrapperAdShowError(bean: BiddingIntermediateMaterialBean) {
        fail(TAdErrorCode.ERROR_SHOW_EXCEPTION)
    }

    override fun onBiddingError(error: TAdErrorCode) = fail(error)

    override fun onLoadFailure(error: TAdErrorCode, info: AdditionalInfo?) = fail(error)

    override fun onError(error: TAdErrorCode) = fail(error)
}
