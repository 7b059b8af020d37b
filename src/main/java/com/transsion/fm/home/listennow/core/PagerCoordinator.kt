package com.transsion.fm.home.listennow.core

import android.animation.AnimatorSet
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.transsion.fm.home.listennow.ListenNowAdapter
import account3.SwitchableDelegate
import app.support.AppLogUtils

/**
 * Shared pager state for Listen Now:
 *  - [adapter] / [pager]: ViewPager2 and its adapter,
 *  - [guideView]: swipe guide overlay,
 *  - [guideAnimator] / [hideGuideTask] / [handler]: swipe guide animation lifecycle.
 *
 * Page changes are handled by [PagerPageChangeListener]; while [suppressed] is set it ignores them.
 */
class PagerCoordinator internal constructor(
    @JvmField val pager: ViewPager2,
    @JvmField val adapter: ListenNowAdapter,
    @JvmField val guideView: View,
) {

    /**
     * When host is null, the page-change listener ignores every callback.
     */
    var host: SwitchableDelegate? = null
    /**
     * Null means no swipe is pending; otherwise it holds the auto-play decision taken at drag
     * start.
     */
    var pendingAutoPlay: Boolean? = null

    @JvmField var guideAnimator: AnimatorSet? = null
    /**
     * A single fixed instance lets the same task be posted to and removed from the handler.
     */
    @JvmField val hideGuideTask: Runnable = Runnable { stopGuide() }
    @JvmField var suppressed: Boolean = false
    @JvmField val handler: Handler = Handler(Looper.getMainLooper())

    /** The card pager, under the name the sheet reads it by. */
    val viewPager: ViewPager2
        get() = pager

    /** The task the coordinator posts to [handler] ([hideGuideTask]); removed before [release]. */
    val pendingRunnable: Runnable
        get() = hideGuideTask

    /** The sheet is going: the guide stops, nothing posted runs any more and page changes are ignored. */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        stopGuide()
        host = null
    }

    fun stopGuide() {
        guideAnimator?.cancel()
        guideAnimator = null
        guideView.visibility = View.GONE
        // Alpha and offset are reset so the next run of the guide starts from rest.
        guideView.alpha = 1f
        guideView.translationX = 0f
        if (adapter.hasSelection) {
            adapter.hasSelection = false
            val olderSelectedPosition = adapter.selectedPosition
            // The selection is cleared before the notify so the old position rebinds as
            // unselected.
            adapter.selectedPosition = -1
            if (olderSelectedPosition >= 0) adapter.notifyItemChanged(olderSelectedPosition)
        }
        AppLogUtils.logError("PagerCoordinator", "stop swipe guide animation", false)
    }
}
