/*
 * Displays the remaining time of the global countdown timer, and hides the text and mark view when
 * no countdown is running. Values come from the global view model's timerLiveData, which is
 * observed once per instance with the view tree's lifecycle owner. They also come from
 * GlobalTimer.getCountdown on creation and on each attach.
 */
package com.transsion.fm.player.viewcard.radio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.transsion.base.deps.player.GlobalTimer
import com.transsion.base.deps.player.TimerData
import com.transsion.fm.player.R
import com.transsion.fm.player.viewcard.BaseViewCard
import app.utils.AppUtils2.getGlobalViewModel

class RadioTimerViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_FLAG
) : BaseViewCard(context, attrs, defStyle) {

    /**
     * This keeps re-attaches from adding another observer; it becomes true on the first attach
     * even when no lifecycle owner was found.
     */
    private var observing = false
    private val timerIv by lazy { findViewById<ImageView>(R.id.iv_timer_time) }
    private val timeTv by lazy { findViewById<TextView>(R.id.tv_timer) }
    private val markView by lazy { findViewById<View>(R.id.cv_mark_timer) }
    override fun getLayoutResId(): Int = R.layout.player_view_timer_radio

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!observing) {
            findViewTreeLifecycleOwner()?.let { owner ->
                getGlobalViewModel().timerLiveData.observe(owner) {
                    updateCountdown(it)
                }
            }
            observing = true
        }
        updateCountdown(
            getGlobalViewModel().timerLiveData.value ?: GlobalTimer.getCountdown()
        )
    }

    override fun onViewCreated() {
        timerIv.setOnClickListener(RadioRetryTimerClickListener(this, 2))
        updateCountdown(GlobalTimer.getCountdown())
    }

    /**
     * Null data, or data whose jobKey is not "countdown", is replaced by
     * GlobalTimer.getCountdown(). An interval of 90 shows both views with formatDuration(90); an
     * interval of 0 or a null timer hides them and leaves the old text in place.
     */
    fun updateCountdown(data: TimerData?) {
        val timerData = (data?.takeIf { it.jobKey == "countdown" }
            ?: GlobalTimer.getCountdown())
        val seconds = timerData?.interval ?: 0L
        val hasTimer = seconds > 0
        timeTv.isVisible = hasTimer
        markView.isVisible = hasTimer
        if (!hasTimer) return
        timeTv.text = GlobalTimer.formatDuration(seconds)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
