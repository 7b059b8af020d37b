package app.factory

import com.transsion.player.orplayer.ORPlayerController

/** Holds the controller of the player that is playing now, for receivers that have no other handle on it. */
class PlaybackHolder {
    companion object {
        @JvmStatic
        @Volatile
        var controller: ORPlayerController? = null
    }
}
