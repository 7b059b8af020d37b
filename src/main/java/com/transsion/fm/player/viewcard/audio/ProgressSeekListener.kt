/*
 * Seeks the global audio player and resumes playback when the user releases the seek bar; progress
 * changes during dragging are ignored.
 */
package com.transsion.fm.player.viewcard.audio

import android.widget.SeekBar
import com.transsion.base.deps.player.GlobalAudioPlayer

internal class ProgressSeekListener(private val viewCard: AudioPlayProgressViewCard) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val progress = seekBar.progress
        // Treats progress as a percentage of durationMs: progress 25 with a 200000 ms duration
        // seeks to 50000 ms.
        val positionMs = progress / 100F * viewCard.durationMs
        GlobalAudioPlayer.seekTo(positionMs.toLong())
        GlobalAudioPlayer.play()
    }
}
