package androidx.room.coroutines

import app.playback.session.Session
import com.transsion.base.deps.player.heartbeat.PlaybackHeartbeat
import com.transsion.fm.download.episode.DownloadEpisodeFragment
import com.transsion.fm.me.favorites.FavoriteFragment
import com.transsion.player.fm.dual.BaseDualPlayerManager
import com.transsion.player.fm.dual.StandbyStateStore
import functions.Callback

/**
 * One deferred action over a target, picked by kind; it runs as a Runnable, a Kotlin function or
 * a heartbeat callback. When used as a holder, b is the held value.
 * - 7: the player's dispatcher: the standby player's relay goes back to idle once the main player
 *   loads over it;
 * - 8: the FM report session's heartbeat tick: elapsed time is added and the next tick scheduled;
 * - 9: the playback heartbeat's tick: the next tick is scheduled while the session is active;
 * - 13: the download episode page after a delete: the page leaves edit mode;
 * - 20: the favourites page after a delete: the loading dialog closes and the page leaves edit mode.
 */
class DeferredAction(@JvmField val b: Any?, private val kind: Int) : Runnable, Callback {

    override fun run() {
        invoke()
    }

    override fun invoke(): Any {
        when (kind) {
            7 -> {
                val dispatcher = b as com.facebook.biddingkit.logging.PlayerBridge
                dispatcher.store.setRelayState(null, BaseDualPlayerManager.RelayState.IDLE)
            }
            8 -> {
                val session = b as Session
                session.accumulateElapsed()
                session.scheduleHeartbeat()
            }
            9 -> {
                val heartbeat = b as PlaybackHeartbeat
                if (heartbeat.active) {
                    heartbeat.scheduleNext()
                }
            }
            13 -> (b as DownloadEpisodeFragment).toggleEditMode()
            20 -> {
                val fragment = b as FavoriteFragment
                fragment.loadingDialog?.dismiss()
                fragment.setTitleEditLayout()
            }
            else -> Unit
        }
        return Unit
    }
}
