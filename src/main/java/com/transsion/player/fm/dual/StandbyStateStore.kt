/*
 * Holds the radio relay's current state and turns each state change into a StandbyPlayerState
 * snapshot for a listener. setRelayState takes a snapshot before and after updating relayState and
 * calls stateListener only when the two differ. It also keeps a size-bounded, access-ordered map
 * of block records.
 */
package com.transsion.player.fm.dual

import androidx.databinding.ContentHelpers
import app.player2.AudioPlayer
import com.transsion.base.deps.player.ActionInvoker
import com.transsion.player.fm.PreloadState

class StandbyStateStore  {

    // ===== State =====
    var relayState: BaseDualPlayerManager.RelayState = BaseDualPlayerManager.RelayState.IDLE
    var relayController: AudioPlayer ?= null
    val timeoutTask = Runnable { }
    var player: ActionInvoker? = null

    // ===== common =====
    val tag: String = "radioRelay"
    val preloadState = PreloadState.RADIO_STANDBY_READY
    private val limit: Int = 50
    /**
     * Access-ordered LinkedHashMap: reads move an entry to the end, and after each insert the
     * least recently used entry is dropped once size exceeds 50. It therefore holds at most 50
     * entries.
     */
    private val blockedKeys = object : LinkedHashMap<String, BlockRecord>(
        55, 0.75f, true
    ) {
        override fun removeEldestEntry(
            eldest: MutableMap.MutableEntry<String, BlockRecord>?
        ): Boolean {
            return size > limit
        }
    }

    var stateListener: ((StandbyPlayerState) -> Unit)? = null

    fun log(message: String) {
        val msg = "[$tag] $message"
    }

    fun setRelayState(
        source: ContentHelpers? = null,
        newState: BaseDualPlayerManager.RelayState,
        withTimeout: Boolean = false
    ) {
        // Snapshots taken on both sides of the assignment. Since matchKey is always null, the
        // listener fires only when the mapped StandbyState changes; for example, setting READY
        // twice notifies once.
        val old = getCurrentStandbyInfo()
        relayState = newState
        val new = getCurrentStandbyInfo()
        if (old != new) {
            stateListener?.invoke(new)
        }
    }

    /**
     * Maps each RelayState one-to-one onto the StandbyState of the same name; matchKey is always
     * null.
     */
    fun getCurrentStandbyInfo(): StandbyPlayerState {
        return StandbyPlayerState(
            matchKey = null,
            state = when (relayState) {

                BaseDualPlayerManager.RelayState.PREPARING ->
                    StandbyState.PREPARING

                BaseDualPlayerManager.RelayState.READY ->
                    StandbyState.READY

                BaseDualPlayerManager.RelayState.FAILED ->
                    StandbyState.FAILED

                BaseDualPlayerManager.RelayState.IDLE ->
                    StandbyState.IDLE
            }
        )
    }

}
