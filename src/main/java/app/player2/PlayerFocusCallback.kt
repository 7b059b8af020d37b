/*
 * One function object with two roles picked by kind: kind 0 resolves a MediaSource's route,
 * applies it to the player and returns whether it is RADIO_DIRECT; any other kind forwards a
 * Boolean focus change to every player listener and returns Unit.
 */
package app.player2

import app.player5.MediaSource
import com.facebook.biddingkit.logging.AppUtils
import com.transsion.player.fm.FMPlaybackRouteResolver.PlaybackRouteType

class PlayerFocusCallback(
    val player: AudioPlayer,
    val kind: Int,
) : (Any) -> Any {
    override fun invoke(param: Any): Any = when (kind) {
        0 -> {
            val source = param as MediaSource
            val route = AppUtils.resolvePlaybackSource(source)
            player.applyRoute(route)
            route.routeType == PlaybackRouteType.RADIO_DIRECT
        }
        else -> {
            val focused = param as Boolean
            player.listeners.forEach {
                it.onFocusChange(focused)
            }
            Unit
        }
    }
}
