/*
 * The view model gets the overflow before the guide is tried, and when the swipe guide controller
 * is null the guide is simply skipped.
 */
package com.transsion.fm.appplayer

import com.transsion.fm.appplayer.swipe.ISwipeListener.OverflowDirection
import app.swipe.SwipeListener

/**
 * 将滑动越界回调转给 playerVM，并尝试展示滑动引导。
 */
class SwipeListenerAdapter(
    val activity: PlayerActivity,
) : SwipeListener {
    override fun onSwipeOverflow(
        remainingDx: Int,
        readyToExit: Boolean,
        overflowDirection: OverflowDirection,
    ) {
        activity.playerVM.onOverflow(remainingDx, readyToExit, overflowDirection)
        activity.swipeGuideController?.tryShow()
    }
}
