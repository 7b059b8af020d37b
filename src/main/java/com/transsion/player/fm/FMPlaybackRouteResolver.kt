package com.transsion.player.fm

/**
 * The playback routes an FM source can take (the route of a source is worked out by
 * `com.facebook.biddingkit.logging.AppUtils.resolvePlaybackSource`).
 */
object FMPlaybackRouteResolver {
    /** 播放路由 */
    enum class PlaybackRouteType {
        NORMAL_AUDIO,
        RADIO_STREAM,
        RADIO_DIRECT,
    }
}
