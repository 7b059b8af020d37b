/*
 * When playback ends, resets the finished recording's row if a position and record are both
 * tracked, then gives up audio focus.
 */
package com.transsion.fm.radio.activity

import android.media.MediaPlayer

/**
 * 音频播放完成监听
 */
class RecordPlaybackCompletionListener(private val activity: RecordListActivity) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        activity.currentPosition?.let{
            it1 ->
            activity.currentRecord?.let{it2 -> activity.resetPlaying(it1,it2)}
        }
        // Focus is released even when no row was tracked.
        activity.audioManager?.abandonAudioFocus(activity.focusChangeListener)
    }
}
