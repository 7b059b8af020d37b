package com.transsion.base.deps.player

/**
 * Playback-session markers read by PlayerEventAdapter: the id of the last completed item ("" when
 * none) and whether a refresh waits for the next prepare.
 */
object PlayerSession {
    @JvmField var lastItemId: String = ""
    @JvmField var pendingRefresh: Boolean = false
}
