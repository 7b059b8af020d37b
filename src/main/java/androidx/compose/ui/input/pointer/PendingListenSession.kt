package androidx.compose.ui.input.pointer

import timer.HandlerTimer

/**
 * The continuous-listen manager's pending session for one subject: [b] whether it is active, [f]
 * its subject id, [d] its timer and [e] its listeners. [kind] is the number its creator gives it.
 */
class PendingListenSession(@JvmField val kind: Int) {
    @JvmField
    var b: Boolean = false

    @JvmField
    val d: Any = HandlerTimer()

    @JvmField
    val e: Any = ArrayList<Any?>()

    @JvmField
    var f: Any? = null

    /**
     * Rebuilds the timer state from the listeners, as ListeningSession.updateTimers does: with no
     * listeners the timer's count starts again.
     */
    fun t() {
        (d as HandlerTimer).reset()
    }
}
