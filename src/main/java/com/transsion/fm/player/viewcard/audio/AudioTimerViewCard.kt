/*
 * Shows the remaining countdown next to a timer icon, and hides the time text and mark when
 * nothing is left. Icon clicks go to ViewCardClickListener with code 3. On its first attach the
 * card observes the global view model's timerLiveData through the view tree's lifecycle owner.
 * Updates are passed to TimerCountdownListener only while the card is shown. Each attach redraws
 * from the LiveData value, or from GlobalTimer.getCountdown() when that is null.
 */
package com.transsion.fm.player.viewcard.audio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.transsion.base.deps.player.GlobalTimer
import com.transsion.base.deps.player.TimerData
import com.transsion.fm.player.R
import com.transsion.fm.player.viewcard.BaseViewCard
import com.transsion.player.player.viewmodel.GlobalViewModelHolder

 class AudioTimerViewCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_VALUE
) : BaseViewCard(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutResId(): Int = R.layout.player_view_timer_audio
    private val timerIcon: ImageView by lazy { findViewById<ImageView>(R.id.timerIcon) }
    private val timeText: TextView by lazy { findViewById<TextView>(R.id.timeText) }
    private val markView: View by lazy { findViewById<View>(R.id.markView) }

    /**
     * Stops repeated attaches from adding more observers. It is set true even when no lifecycle
     * owner was found, so observing is tried only on the first attach.
     */
    private var observing = false

    override fun onViewCreated() {
        timerIcon.setOnClickListener(ViewCardClickListener(this, 3))
        updateTimerDisplay(GlobalTimer.getCountdown())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!observing) {
            findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                GlobalViewModelHolder.globalViewModel
                    .timerLiveData
                    .observe(
                        lifecycleOwner,
                        Observer<TimerData?> { targetTimer ->
                            if (isShown) TimerCountdownListener(this).invoke(targetTimer)
                        }
                    )
            }
            observing = true
        }

        updateTimerDisplay(
            GlobalViewModelHolder.globalViewModel.timerLiveData.value
                ?: GlobalTimer.getCountdown()
        )
    }

    fun updateTimerDisplay(globalTimer: TimerData?) {
        // Only timer data with jobKey "countdown" is used. Any other data, or null, falls back to
        // GlobalTimer.getCountdown().
        val timer = globalTimer?.takeIf { it.jobKey == "countdown" }
            ?: GlobalTimer.getCountdown()

        val timeRemaining = timer?.interval ?: 0L
        // A missing or zero interval hides both the text and the mark, and the old text is left in
        // place.
        val hasTime = timeRemaining > 0

        timeText.isVisible = hasTime
        markView.isVisible = hasTime

        if (hasTime) {
             timeText.text = GlobalTimer.formatDuration(timeRemaining)
        }
    }

}
