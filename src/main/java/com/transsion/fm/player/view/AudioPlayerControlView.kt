/*
 * Compound control bar that inflates view_player_controls and wires a play/pause ring button
 * between two skip buttons. Callers drive the ring's progress arc and spin through this view. It
 * also enables or dims each skip button on its own.
 */
package com.transsion.fm.player.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.R
import playback.MediaPlayerContext

class AudioPlayerControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Public so callers can reach the ring button directly. The layout's btn_play_pause must be a
     * ProgressRingButton, or the lookup below throws ClassCastException.
     */
    lateinit var playPauseButton: ProgressRingButton
    private lateinit var skipForwardButton: ImageButton
    private lateinit var skipBackwardButton: ImageButton

    /**
     * Held for callers and never read inside this view.
     */
    var mSubject: PlayerSubject? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // Start Progress Animation
    fun startProgressAnimation() {
        // Spins the ring until stopProgressAnimation; the ring is drawn only while it spins.
        playPauseButton.startAnimation()
    }

    // Stop Progress Animation
    fun stopProgressAnimation() {
        playPauseButton.stopAnimation()
    }

    // Update Play/Pause Button State
    fun updatePlayPauseIcon(isPlaying: Boolean) {
        playPauseButton.setImageResource(if (isPlaying) R.drawable.ic_play else R.drawable.ic_pause)
    }

    init {
        // Inflate layout from XML
        inflate(context, R.layout.view_player_controls, this)

        playPauseButton = findViewById(R.id.btn_play_pause)
        skipForwardButton = findViewById(R.id.btn_skip_forward)
        skipBackwardButton = findViewById(R.id.btn_skip_backward)

        playPauseButton.setOnClickListener {
            throw NullPointerException()
        }

        skipForwardButton.setOnClickListener {
        }
        skipBackwardButton.setOnClickListener {
        }
    }
    /**
     * Disabled buttons drop to 0.3 alpha as a visual cue, and enabling them restores full opacity.
     */
    fun enableSkipForwardAction(isEnable: Boolean) {
        skipForwardButton.isEnabled = isEnable
        skipForwardButton.alpha = if (isEnable) 1.0f else 0.3f
    }

    fun enableSkipBackwardAction(isEnable: Boolean) {
        skipBackwardButton.isEnabled = isEnable
        skipBackwardButton.alpha = if (isEnable) 1.0f else 0.3f
    }

    /**
     * Takes a fraction of a full circle, not 0 to 100: 0.5 draws a 180 degree arc.
     */
    fun setProgress(percentage: Float) {
        playPauseButton.setProgress(percentage)
    }

    fun bindMediaPlayer(mediaPlayerContext: MediaPlayerContext) {
        throw NullPointerException()
    }


}
