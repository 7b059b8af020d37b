package com.transsion.ad.bidding.base

import com.transsion.fm.me.favorites.FavoriteFragment

/**
 * A posted step chosen by [kind], run against [target] with [arg]. Kind 6: a favorites page whose
 * tabs just arrived turns to the tab named by [arg] (the "paramTab" it was opened with); an
 * unknown tab id leaves the pager where it is.
 */
class IndexedRunnable(private val kind: Int, private val target: Any?, private val arg: Any?) : Runnable {

    override fun run() {
        when (kind) {
            6 -> {
                val fragment = target as FavoriteFragment
                val index = fragment.response?.tabs?.indexOfFirst { it.tabId == arg } ?: -1
                if (index >= 0) {
                    fragment.binding?.favoriteViewPager?.setCurrentItem(index, false)
                }
            }
        }
    }
}
