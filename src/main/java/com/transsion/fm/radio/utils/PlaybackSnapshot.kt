/*
 * Holds the stream info, frequency and playing flag that readPlaybackSnapshot restores.
 */
package com.transsion.fm.radio.utils

import com.transsion.fm.radio.bean.LiveStreamInfo

data class PlaybackSnapshot(
    val playInfo: LiveStreamInfo?,
    val frequencyMHz: Float,
    val isPlaying: Boolean,
) {
    override fun toString(): String =
        "Snapshot(playInfo=$playInfo, frequencyMHz=$frequencyMHz, isPlaying=$isPlaying)"
}
