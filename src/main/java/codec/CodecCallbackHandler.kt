package codec

/**
 * The asynchronous codec callback's flush bookkeeping that its posted flush task works on: under
 * [lock], a flush that finishes counts [pendingFlushCount] down and, at zero, runs
 * [flushInternal]; a count below zero is kept as [internalException]. Nothing changes once
 * [isShutdown].
 */
interface CodecCallbackHandler {
    val lock: Any
    val isShutdown: Boolean
    var pendingFlushCount: Long
    var internalException: IllegalStateException?

    fun flushInternal()
}
