/*
 * Turns horizontal drags into seek-bar scrubbing on a video item view and records which screen
 * half any other scroll began on. onDown saves the touch x, and onScroll then uses the
 * controller's shared flags: seeking starts only if no side flag is set, and nothing in this class
 * clears seeking or the side flags. While seeking, each scroll maps the total horizontal distance
 * since the gesture began onto the bar's range, clamped to 0..max.
 */
package ui.click

import android.view.GestureDetector
import android.view.MotionEvent
import seekbar.SeekBarState as PugcSeekBarState
import com.blankj.utilcode.util.CommonUtils
import com.transsion.syvanix.ui.widget.SyvaNixVideoItemView
import com.transsion.syvanix_pugc.ui.widget.SyvaNixVideoItemView as PugcSyvaNixVideoItemView
import format.DurationFormatter
import seekbar.SeekBarState
import time.TimeFormatter
import viewutil.ViewHelper as ViewVisibility
import viewutil.ViewHelper
import kotlin.math.abs

// Mode 0 drives the short TV player, any other mode the PUGC player.
class PlayerGestureListener(val controller: PlayerGestureController, val mode: Int) : GestureDetector.OnGestureListener {
    /**
     * Used only by the left/right side check in onScroll.
     */
    var downX = 0f

    override fun onDown(e: MotionEvent): Boolean {
        downX = e.x
        // Returning true here makes GestureDetector keep delivering the scroll events that follow.
        return true
    }
    override fun onShowPress(e: MotionEvent) {
    }
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Without a start event there is no drag origin, so the scroll is not consumed.
        if (e1 == null) return false
        // Distances are the deltas since the last callback; for example (12, 5) counts as
        // horizontal and starts seeking.
        if (abs(distanceX) > abs(distanceY) && !controller.leftSideScroll && !controller.rightSideScroll) {
            controller.seeking=true
        }

        if (controller.seeking) {
            if (mode == 0) {
                (controller.target as SeekBarState?)?.let { state ->
                    val startX = e1.x
                    val endX = e2.x
                    val itemView = state.itemView as SyvaNixVideoItemView
                    // The first callback of a drag snapshots start progress, width and max and
                    // swaps the bar for the time views; later callbacks reuse that snapshot.
                    if (!itemView.isDragging) {
                        // Stops the pager from scrolling while the drag runs.
                        itemView.pagerLayoutManager?.canScroll = false
                        state.startProgress = itemView.binding.seekBar.progress
                        ViewVisibility.show(itemView.binding.seekTimeText)
                        ViewVisibility.show(itemView.binding.seekTimeContainer)
                        ViewVisibility.hide(itemView.binding.seekBar)
                        state.seekBarWidth = itemView.binding.seekBar.width
                        state.max = itemView.binding.seekBar.max
                        state.durationText = TimeFormatter.format(state.max)
                    }
                    itemView.isDragging = true
                    val max = state.max
                    // Horizontal drag distance mapped onto the seek bar range
                    val delta = (endX - startX) * max / state.seekBarWidth
                    // The offset is measured from e1, not from the last callback: with width 1000,
                    // max 60000, start 10000 and a 250 px drag, delta is 15000 and progress
                    // becomes 25000.
                    val newProgress = (state.startProgress + delta).toInt()
                    // A result of -3000 clamps to 0, and one above max clamps to max.
                    val progress = if (newProgress < 0) 0 else if (newProgress > max) max else newProgress
                    // Shows the current position against the total duration.
                    itemView.binding.seekTimeText.text = TimeFormatter.format(progress) + " / " + state.durationText
                    itemView.updateSeekProgress(progress)
                }
            } else {
                (controller.target as PugcSeekBarState?)?.let { state ->
                    val startX = e1.x
                    val endX = e2.x
                    val itemView = state.itemView as PugcSyvaNixVideoItemView
                    // Same snapshot step as in mode 0, but for the PUGC view, which has a single
                    // seekTimeView.
                    if (!itemView.isDragging) {
                        itemView.pagerLayoutManager?.canScroll = false
                        state.startProgress = itemView.binding.seekBar.progress
                        ViewHelper.show(itemView.binding.seekTimeView)
                        ViewHelper.hide(itemView.binding.seekBar)
                        state.seekBarWidth = itemView.binding.seekBar.width
                        state.max = itemView.binding.seekBar.max
                        DurationFormatter.format(state.max)
                    }
                    itemView.isDragging = true
                    val max = state.max
                    // Horizontal drag distance mapped onto the seek bar range
                    val delta = (endX - startX) * max / state.seekBarWidth
                    // Same mapping as in mode 0: drag offset times max divided by the snapshot
                    // width, added to the start progress.
                    val newProgress = (state.startProgress + delta).toInt()
                    val progress = if (newProgress < 0) 0 else if (newProgress > max) max else newProgress
                    itemView.updateSeekProgress(progress)
                }
            }
        } else {
            // The touch's side of half of CommonUtils.n() picks left or right scroll; a touch exactly on
            // the midpoint sets neither.
            if (downX.toInt() < CommonUtils.n() / 2) {
                controller.leftSideScroll = true
            } else if (downX.toInt() > CommonUtils.n() / 2) {
                controller.rightSideScroll = true
            }
        }
        // Every scroll with a start event is consumed, whether it seeks or sets a side flag.
        return true
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Flings are not consumed.
        return false
    }
}
