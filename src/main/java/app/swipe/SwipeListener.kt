package app.swipe

import com.transsion.fm.appplayer.swipe.ISwipeListener

/**
 * Told when a swipe goes past the first or last page: how far it went on, whether letting go now
 * leaves the player, and in which direction.
 */
interface SwipeListener {
    fun onSwipeOverflow(
        remainingDx: Int,
        readyToExit: Boolean,
        overflowDirection: ISwipeListener.OverflowDirection,
    )
}
