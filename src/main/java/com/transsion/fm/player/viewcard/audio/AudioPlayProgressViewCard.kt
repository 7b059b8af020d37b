/*
 * Shows the playback position and total length as text and as a seek bar position, with rewind and
 * forward buttons beside them. Clicks go to AudioProgressClickListener, and seek bar changes go to
 * ProgressSeekListener; both are handed this card. updatePlayerSubject sets the starting duration
 * from the subject, and updatePlayerProgress then refreshes the position and duration as the
 * player reports them.
 */
package com.transsion.fm.player.viewcard.audio

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.utils.formatDuration
import com.transsion.fm.player.R
import com.transsion.fm.player.viewcard.BaseViewCard
import app.utils.AppUtils

/**
 * 音频专用进度视图控件
 *
 */
class AudioPlayProgressViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Companion.DEFAULT_VALUE
) : BaseViewCard(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutResId(): Int = R.layout.player_view_progress_audio

    private val tvCurrentTime: TextView by lazy { findViewById<TextView>(R.id.tv_current_time) }
    private val tvTotalTime: TextView by lazy { findViewById<TextView>(R.id.tv_total_time) }
    private val btnRewind: ImageButton by lazy { findViewById<ImageButton>(R.id.btn_rewind) }
    private val btnForward: ImageButton by lazy { findViewById<ImageButton>(R.id.btn_forward) }
    private val seekBar: SeekBar by lazy { findViewById<SeekBar>(R.id.seekBar) }

    /**
     * Both values are in milliseconds.
     */
    @JvmField var positionMs: Long = 0L
    @JvmField var durationMs: Long = 0L

    private val seekListener = ProgressSeekListener(this)

    override fun onViewCreated() {
        // Both buttons share one listener class, told apart by the code: 0 for rewind, 1 for
        // forward.
        btnRewind.setOnClickListener(AudioProgressClickListener(this, 0))
        btnForward.setOnClickListener(AudioProgressClickListener(this, 1))
        seekBar.setOnSeekBarChangeListener(seekListener)
    }

     override fun updatePlayerProgress(positionMs: Long, durationMs: Long) {
        // A zero or negative duration from the player keeps the earlier value, so the total time
        // does not fall back to zero.
        if (durationMs > 0) this.durationMs = durationMs
        this.positionMs = positionMs
        tvTotalTime.text = formatDuration(this.durationMs / 1000)
        tvCurrentTime.text = formatDuration(positionMs / 1000)
        // The progress is a percentage. For example, 30000 of 120000 ms gives 25f, which is set as
        // 25. With no known duration it is 0.
        val progress = if (this.durationMs > 0) (positionMs.toFloat() / this.durationMs.toFloat() * 100f) else 0f
         seekBar.progress = progress.toInt()
    }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        super.updatePlayerSubject(subject)
        AppUtils.setVisible(tvCurrentTime)
        AppUtils.setVisible(tvTotalTime)
        AppUtils.setVisible(seekBar)
        AppUtils.setVisible(btnRewind)
        AppUtils.setVisible(btnForward)
        subject?.let {
            // The subject's duration is used when it is positive. Otherwise the first audio
            // entry's duration is used, and 0 if there is none.
            val totalMs = if ((it.duration ?: 0L) > 0L) {
                it.duration ?: 0L
            } else {
                it.resources?.audioList?.getOrNull(0)?.duration ?: 0L
            }
            // The subject gives seconds. For example, 185 becomes 185000 ms. Unlike
            // updatePlayerProgress, a 0 here does overwrite durationMs.
            durationMs = totalMs * 1000
            tvTotalTime.text = formatDuration(durationMs / 1000)
        }
    }

}
