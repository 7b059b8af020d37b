package app.callbacks

import logging.AppLog
import messaging.MessageHub
import java.util.Stack

/**
 * Runs on the message hub's thread when a burst of sent commands has ended ([kind] 1, the only
 * kind posted): it logs the ids of the commands sent in the burst and starts a new burst.
 */
class CallbackRunnable(private val hub: MessageHub, private val kind: Int) : Runnable {

    override fun run() {
        if (kind != 1) return
        val ids: Stack<String> = hub.stack
        if (ids.isEmpty()) return
        AppLog.log("ProcessMessenger", "commands sent to server: $ids", true)
        ids.clear()
    }
}
