package com.cloud.tornetra.sdk

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.home.operate.provider.OperateFeedAdProvider

/**
 * The ad rows of the discover feed: [a] the fragment that shows them, [b] the lazily made native
 * ad loader, [c] each row's load state and [d] the id of the ad each row shows, both keyed by the
 * row's adapter position as a string.
 */
class y3_2 {
    @JvmField
    var a: Any? = null

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var d: Any? = null

    companion object {
        /** Shows an ad row at its own height, or collapses it to nothing while it has no ad. */
        @JvmStatic
        fun i(holder: BaseViewHolder, visible: Boolean) =
            OperateFeedAdProvider.setHolderVisibility(holder, visible)
    }
}
