/*
 * Runs the player's swipe hint on a ViewPager2: it takes the current page's guide view and decides
 * whether to show it, using a remote day limit and dates stored in MMKV. When it shows the view,
 * it fades it in and posts hideTask one second later. The show and cancel paths share the flags,
 * the main-thread handler and the animator, so cancelGuide can undo whatever showGuide started.
 * dragGuide moves the pager by an offset, through a fake drag when one is active.
 */
package com.transsion.fm.player

import android.animation.AnimatorSet
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.transsion.fm.appplayer.utils.MmkvHolder
import app.media.MediaUtils
import rx.RxPlugins
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.max

class SwipeGuideController(
    val viewPager: ViewPager2,
) {
    /**
     * Bound to the main looper, so tasks posted here run on the UI thread and removeCallbacks can
     * drop them before they fire.
     */
    val handler = Handler(Looper.getMainLooper())
    var guideEnabled = false
    var guideVisible = false
    var guideAnimating = false

    /**
     * Once either guideStarted or guideFinished is true, showGuideIfNeeded skips the date check
     * and the display.
     */
    var guideStarted = false
    var guideFinished = false
    var fakeDragging = false
    var animatorSet: AnimatorSet? = null
    var guideView: View? = null

    val hideTask = PlayerDeferredAction(this, 0)
    val showTask = PlayerDeferredAction(this, 1)

    var pendingShowState = 0

    fun dragGuide(dx: Float, dy: Float) {
        if (fakeDragging && viewPager.isFakeDragging) {
            viewPager.fakeDragBy(-dx)
            return
        }
        // Without a fake drag, the first child is scrolled if it is a RecyclerView; otherwise the
        // whole pager is shifted through translationY.
        val child = viewPager.getChildAt(0)
        val recyclerView = child as? RecyclerView
        if (recyclerView != null) {
            recyclerView.scrollBy(0, RxPlugins.roundToInt(dx))
        } else {
            viewPager.translationY = -dy
        }
    }

    fun cancelGuide() {
        if (!guideVisible && !guideAnimating) return
        handler.removeCallbacks(hideTask)
        handler.removeCallbacks(showTask)
        animatorSet?.cancel()
        animatorSet = null
        stopFakeDrag()
        viewPager.translationY = 0f
        // guideVisible is cleared only when a guide view exists, and alpha is reset so the view is
        // not left half-faded.
        guideView?.let { view ->
            view.animate().cancel()
            view.visibility = View.GONE
            view.alpha = 1f
            guideVisible = false
        }
        guideAnimating = false
    }

    /** Takes the current page's guide view (null when the page has none: the guide is cancelled). */
    fun bindGuideView(view: View?) {
        if (view != null) showGuideIfNeeded(view) else cancelGuide()
    }

    fun showGuideIfNeeded(newGuideView: View) {
        var shouldShowGuide = false
        // The old view is hidden when a different one arrives, even after the guide has started,
        // so the swap still happens on later calls.
        if (guideView !== newGuideView) {
            guideView?.let { previousView ->
                previousView.animate().cancel()
                previousView.visibility = View.GONE
                previousView.alpha = 1f
                guideVisible = false
            }
            guideView = newGuideView
        }
        if (guideFinished || guideStarted) return
        // This is latched before the enabled check, so a call while guideEnabled is false still
        // uses up the single attempt.
        guideStarted = true
        if (!guideEnabled) return
        val targetView = guideView ?: return
        
        val config = MediaUtils.getSingleton().getConfig("sa_swipe_guide_days", true)
        val configValue = config?.value
        com.cloud.tornetra.sdk.SdkHelpers.y("swipe config = ", configValue, "simba", false)
        // A missing, non-numeric or non-positive value falls back to 3 days.
        val maxDays = configValue?.toIntOrNull()?.takeIf { it > 0 } ?: 3
        if (maxDays <= 0) return

        val formatter = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
        }
        val today = formatter.format(Date())
        
        var firstEnterDate = MmkvHolder.getMmkv().decodeString("player_swipe_guide_first_enter_date")
        if (firstEnterDate.isNullOrEmpty()) {
            MmkvHolder.getMmkv().putString("player_swipe_guide_first_enter_date", today)
            firstEnterDate = today
        }
        
        val guideShown = MmkvHolder.getMmkv().getBoolean("player_swipe_guide_shown", false)
        val lastShowDate = MmkvHolder.getMmkv().decodeString("player_swipe_guide_last_show_date")
        
        val dateFormatter = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
        }
        
        // Day number since the first entry, counting the first day as 1
        val deltaDays: Int? = runCatching {
            val firstEnter = dateFormatter.parse(firstEnterDate) ?: return@runCatching null
            val todayDate = dateFormatter.parse(today) ?: return@runCatching null
            val diff = max(0L, todayDate.time - firstEnter.time)
            // Adding 12 hours before truncating absorbs 23- or 25-hour days. For a first entry one
            // day earlier, 24h + 12h = 36h, toDays gives 1, and adding 1 gives day 2. A negative
            // difference is clamped to day 1.
            TimeUnit.MILLISECONDS.toDays(diff + TimeUnit.HOURS.toMillis(12)).toInt() + 1
        }.getOrNull()
        
        // A parse failure gives null and blocks the repeat show, and lastShowDate blocks a second
        // show on the same day.
        shouldShowGuide = (deltaDays != null && deltaDays in 1..maxDays) && today != lastShowDate

        // Always shown once; afterwards at most once a day within the configured number of days
        if (!guideShown) {
            val n = MmkvHolder.getMmkv()
            n.putBoolean("player_swipe_guide_shown", true)
            MmkvHolder.getMmkv().putString("player_swipe_guide_last_show_date", today)
            showGuide(targetView)
        } else if (guideShown && shouldShowGuide) {
            MmkvHolder.getMmkv().putString("player_swipe_guide_last_show_date", today)
            showGuide(targetView)
        }
    }
    
    fun showGuide(view: View) {
        // Pending tasks and any running animator are cleared first, so a re-show restarts the
        // one-second hide timer.
        handler.removeCallbacks(hideTask)
        handler.removeCallbacks(showTask)
        animatorSet?.cancel()
        guideAnimating = false
        guideVisible = true
        val view2 = view 
        view2.visibility = View.VISIBLE
        view2.alpha = 0f
        view2.animate()
            .alpha(1f)
            .setDuration(180L)
            .start()
        pendingShowState = 0
        handler.postDelayed(hideTask, 1000L)
    }
    
    fun stopFakeDrag() {
        if (viewPager.isFakeDragging) {
            // Exceptions from endFakeDrag are swallowed, and fakeDragging is cleared either way.
            runCatching { viewPager.endFakeDrag() }
        }
        fakeDragging = false
    }
}
