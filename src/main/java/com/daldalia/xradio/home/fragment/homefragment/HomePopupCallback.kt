package com.daldalia.xradio.home.fragment.homefragment

import com.daldalia.xradio.home.bean.HomePopupBean

/**
 * Holds a [HomeFragment] reference and forwards each [HomePopupBean]
 * to [HomeFragment.showHomePopup].
 */
internal class HomePopupCallback(private val fragment: HomeFragment) : (HomePopupBean) -> Unit {
    /**
     * Holds the fragment strongly, so it stays reachable while this callback is referenced.
     */
    override fun invoke(popup: HomePopupBean) {
        fragment.showHomePopup(popup)
    }
}
