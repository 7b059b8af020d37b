package com.transsion.ad.bidding.icon

import com.tornetra.common.bean.TAdErrorCode

/**
 * The icon ad slot of one scene as its wrapper views see it: each [BiddingWrapperIconView] that
 * shows one of the slot's icons registers itself in [views], and the icon views report their
 * clicks and load errors here. The manager keeps the recommended apps it was last given and
 * passes every event on to the host's [listener].
 */
class BiddingIconManager(val sceneId: String?) : IconListener {

    /** The wrapper views showing this slot's icons. */
    val views: MutableList<BiddingWrapperIconView> = mutableListOf()

    /** The host's listener; null drops the events after the manager has handled them. */
    var listener: IconListener? = null

    /** The recommended apps last loaded for the slot. */
    var recommendations: List<*> = emptyList<Any>()
        private set

    override fun refresh() {
        listener?.refresh()
    }

    override fun onError(error: TAdErrorCode?) {
        listener?.onError(error)
    }

    override fun onRecommendationsLoaded(recommendations: List<*>?) {
        this.recommendations = recommendations ?: emptyList<Any>()
        listener?.onRecommendationsLoaded(recommendations)
    }

    /** Releases every registered wrapper view and forgets them and the host's listener. */
    fun destroy() {
        views.forEach { it.destroy() }
        views.clear()
        listener = null
    }
}
