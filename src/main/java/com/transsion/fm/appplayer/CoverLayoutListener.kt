/*
 * Waits until the current page's cover image has been laid out with a non-zero size, then detaches
 * itself from the player root's layout callbacks and measures the cover's offset from that root on
 * screen.
 */
package com.transsion.fm.appplayer

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.transsion.fm.appplayer.vm.BasePlayerViewModel
import com.transsion.fm.player.R

/**
 * 等当前页封面完成布局后移除自身，并计算封面相对根布局的位置。
 */
class CoverLayoutListener(
    val activity: PlayerActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Any exception here is caught and dropped, so a failure before the removal below leaves
        // the listener registered for the next layout pass.
        runCatching {
            val viewHolder = activity.binding.playerRecyclerView.findViewHolderForAdapterPosition((activity.playerVM as BasePlayerViewModel).currentPageIndex)
            val itemView = viewHolder?.itemView ?: return

            val coverView = itemView.findViewById<View?>(R.id.player_iv_cover) ?: return
            // A zero width or height means layout is not done yet, and returning keeps the
            // listener attached so it runs again on the next pass.
            if (coverView.width <= 0 || coverView.height <= 0) {
                return
            }
            // Removing itself first makes the measuring below run once, and the activity's field
            // is cleared to match.
            activity.binding.playerRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
            activity.globalLayoutListener = null
            val rootLocation = IntArray(2)
            val coverLocation = IntArray(2)
            activity.binding.playerRoot.getLocationOnScreen(rootLocation)
            coverView.getLocationOnScreen(coverLocation)
            val layoutParams = ConstraintLayout.LayoutParams(coverView.width, coverView.height)
            layoutParams.topToTop = 0
            layoutParams.startToStart = 0
            // The margins are the cover's screen position minus the root's: a cover at (40, 300)
            // and a root at (0, 100) give marginStart 40 and topMargin 200, anchored to the
            // parent's top and start, since 0 is ConstraintLayout's PARENT_ID.
            layoutParams.topMargin = coverLocation[1] - rootLocation[1]
            layoutParams.marginStart = coverLocation[0] - rootLocation[0]
            activity.aiCharacterService
            return
        }
    }
}
