/*
 * Immutable result of route resolution: playback URI, route type, optional stream MIME type,
 * warning flag.
 */
package app.player2

import com.transsion.player.enum_.PlayMimeType
import com.transsion.player.fm.FMPlaybackRouteResolver.PlaybackRouteType

data class PlaybackRoute(
    val playbackUri: String,
    val routeType: PlaybackRouteType,
    val streamMimeType: PlayMimeType?,
    val shouldWarnMissingLiveFlag: Boolean,
)
