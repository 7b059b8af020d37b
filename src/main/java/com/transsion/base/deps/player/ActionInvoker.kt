package com.transsion.base.deps.player

import com.transsion.fm.ad.AdLoadState
import com.transsion.fm.appplayer.ad.PlayerDownloadAdData
import com.transsion.fm.history.page.HistoryFragment
import com.transsion.fm.me.favorites.FavoriteFragment
import com.transsion.fm.ugc.publish.profile.UGCProfileActivity

/**
 * One callback object for several hosts; [kind] picks what it does and how [target] is read:
 * - 2: the history page's tab reports (selected, total): the page updates its select-all state;
 * - 3: the favourites page's tab reports (selected, total) the same way;
 * - 4: the creator page's upload menu reports a pick (item, index): [target] opens that entry;
 * - 13: [target] is a two-argument function (the player's recommendation result) called with the
 *   two values;
 * - 16: run() starts the downloading sheet's native ad load for [target] (PlayerDownloadAdData);
 *   its state becomes SUCCEED or FAILED with the result.
 * A target of another type fails on the cast.
 */
class ActionInvoker(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable, Function2<Any?, Any?, Unit> {

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            2 -> (target as HistoryFragment).updateSelectState(first as Int, second as Int)
            3 -> (target as FavoriteFragment).updateSelectAllState(first as Int, second as Int)
            4 -> (target as UGCProfileActivity).openUploadEntry(second as Int)
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as Function2<Any?, Any?, Any?>).invoke(first, second)
            }
        }
    }

    override fun run() {
        val data = target as PlayerDownloadAdData
        val helper = data.adHelper
        if (helper == null) {
            data.adLoadState = AdLoadState.FAILED
            return
        }
        helper.load { loaded, _ ->
            data.adLoadState = if (loaded) AdLoadState.SUCCEED else AdLoadState.FAILED
        }
    }
}
