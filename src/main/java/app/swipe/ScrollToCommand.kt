/*
 * Value object asking for a scroll to a list position with an overflow direction. Two commands are
 * equal when both fields match, and the hash is the position's hash times 31 plus the direction's
 * hash.
 */
package app.swipe

import com.transsion.fm.appplayer.swipe.ISwipeListener

class ScrollToCommand(
    val position: Int,
    val overflowDirection: ISwipeListener.OverflowDirection,
) : ItemClickListener {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScrollToCommand) return false
        if (position != other.position) return false
        return overflowDirection == other.overflowDirection
    }

    override fun hashCode(): Int {
        return position.hashCode() * 31 + overflowDirection.hashCode()
    }

    override fun toString(): String =
        "ScrollTo(position=$position, overflowDirection=$overflowDirection)"
}
