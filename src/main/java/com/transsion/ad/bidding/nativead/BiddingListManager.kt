package com.transsion.ad.bidding.nativead

import android.content.Context

/**
 * Puts a native ad into a list: it loads the ad of its scene ([target]) through a
 * NativeBiddingProvider and, once the ad has won its round and [showWhenLoaded] is set, hands the
 * provider to [onInsert] with the row [position] where the list shows it.
 */
class BiddingListManager(
    var context: Context? = null,
    /** The scene whose ad fills the row. */
    var target: String? = null,
    /** The kind of ad row (passed on to the provider). */
    var kind: Int = 0,
) {
    /** The list row the ad goes into. */
    var position: Int = 0

    /** Shows the ad as soon as it has loaded; otherwise the host calls [showAd] itself. */
    @JvmField
    var showWhenLoaded: Boolean = true

    /** Puts the loaded ad into the list at the given row. */
    var onInsert: ((Int, NativeBiddingProvider) -> Unit)? = null

    /** The provider whose ad has loaded (the list's loader sets it). */
    var provider: NativeBiddingProvider? = null

    /** Hands the loaded ad to the list; nothing happens before an ad has loaded. */
    fun showAd() {
        val loaded = provider ?: return
        onInsert?.invoke(position, loaded)
    }
}
