/*
 * Decides when to show the swipe hint over the list and controls its display. tryShow checks a
 * one-time guard, the swipe switch and stored dates, then calls show(), which resets the view and
 * posts the hint animation for one second later. hide() cancels pending posts and the animation
 * and hides the view. hiding and animator are shared with GuideRunnable, which sets them while the
 * hint plays.
 */
package app.swipe

import android.animation.AnimatorSet
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config3.Logs
import com.transsion.fm.appplayer.utils.MmkvHolder
import com.transsion.mb.config.manager.ConfigBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SwipeGuide(
    val recyclerView: RecyclerView,
    val guideView: View,
) {
    val handler = Handler(Looper.getMainLooper())
    val hideTask = GuideRunnable(this, 0)
    var animator: AnimatorSet? = null
    var hiding: Boolean = false
    var checkedOnce: Boolean = false
    var swipeEnabled: Boolean = false
    var shown: Boolean = false
    var dismissed: Boolean = false

    fun tryShow() {
        if (dismissed) return
        // Checks run at most once per instance; checkedOnce is set before the swipeEnabled test,
        // so a call made while swipe is off uses up the check.
        if (checkedOnce) return
        checkedOnce = true
        if (!swipeEnabled) return
        val bean: ConfigBean? = Logs.getConfigManager().getConfig("sa_swipe_guide_days", true)
        // A missing, non-numeric or non-positive config value falls back to 3 days.
        val days = bean?.value?.toIntOrNull()
            ?.takeIf { it > 0 } ?: 3
        if (days <= 0) return

        val dateStr = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
        }.format(Date())

        // The first-entry date is stored once, as yyyyMMdd, and never overwritten here.
        var firstDate = MmkvHolder.getMmkv().decodeString("player_swipe_guide_first_enter_date")
        if (firstDate.isNullOrEmpty()) {
            MmkvHolder.getMmkv().encode("player_swipe_guide_first_enter_date", dateStr)
            firstDate = dateStr
        }

        val viewed = MmkvHolder.getMmkv().decodeBool("player_swipe_guide_shown", false)
        val lastDate = MmkvHolder.getMmkv().decodeString("player_swipe_guide_last_show_date")

        val formatter = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
        }
        val first = runCatching { formatter.parse(firstDate) }.getOrNull()
        val today = runCatching { formatter.parse(dateStr) }.getOrNull()
        val dayIndex = if (first != null && today != null) {
            // Twelve hours are added before truncating to days, so a day shortened by a clock
            // change still counts as a whole day. Two days after the first entry gives 60 hours,
            // then 2 days, then an index of 3; the first day is 1.
            val diff = (today.time - first.time).coerceAtLeast(0)
            (java.util.concurrent.TimeUnit.MILLISECONDS.toDays(diff + java.util.concurrent.TimeUnit.HOURS.toMillis(12)).toInt() + 1)
        } else null

        val shownToday = dateStr == lastDate
        val withinWindow = dayIndex != null && dayIndex in 1..days
        val shouldShow = withinWindow && !shownToday

        // The first time ever, the guide shows whatever the window says and marks today as shown.
        if (!viewed) {
            MmkvHolder.getMmkv().encode("player_swipe_guide_shown", true)
            MmkvHolder.getMmkv().encode("player_swipe_guide_last_show_date", dateStr)
            show()
            return
        }
        // After that it shows at most once per calendar day, and only while dayIndex is within
        // 1..days.
        if (shouldShow) {
            MmkvHolder.getMmkv().encode("player_swipe_guide_last_show_date", dateStr)
            show()
        }
    }

    fun show() {
        // Clears every pending post, including an earlier hint, so only one hint is ever waiting.
        handler.removeCallbacksAndMessages(null)
        animator?.cancel()
        shown = true
        hiding = false
        guideView.translationY = 0f
        guideView.alpha = 1f
        guideView.visibility = View.VISIBLE
        handler.postDelayed(GuideRunnable(this, 1), 1000)
    }

    fun hide() {
        // Does nothing unless the guide is shown or hiding, so repeated calls are harmless.
        if (!shown && !hiding) return
        handler.removeCallbacksAndMessages(null)
        animator?.cancel()
        animator = null
        hiding = false
        shown = false
        guideView.translationY = 0f
        guideView.visibility = View.GONE
        guideView.alpha = 1f
    }
}
