package app.dispatch3

import androidx.media3.common.FlagSet

/**
 * Runs once per listener after a round of player events, with the flags of the events that were
 * sent in that round.
 */
interface ListenerFlagsEvent {
    fun notifyCommandsChanged(listener: Any?, eventFlags: FlagSet)
}
