package com.transsion.fm.appplayer.swipe

/**
 * The player's swipe contract. A swipe past a page reports its direction as [OverflowDirection]:
 * NONE when a page is shown without a swipe (the first page, a reload), PREV or NEXT otherwise.
 */
interface ISwipeListener {
    enum class OverflowDirection {
        NONE,
        PREV,
        NEXT,
    }
}
