package com.transsion.audio.floating.floatingview

/**
 * The playback sources the floating player can follow; floating.view.state.PlaybackSessionRegistry
 * keeps which one is current.
 */
object PlaybackSessionRegistry {
    enum class Source {
        NONE,
        AUDIO_STREAM,
        LOCAL_FM
    }
}
