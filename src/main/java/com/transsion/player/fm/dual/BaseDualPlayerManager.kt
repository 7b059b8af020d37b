package com.transsion.player.fm.dual

/**
 * The base of the two-player (main and standby) radio playback. [RelayState] is where the standby
 * player's hand-over stands (`StandbyStateStore.relayState`).
 */
abstract class BaseDualPlayerManager {
    enum class RelayState {
        IDLE,
        PREPARING,
        READY,
        FAILED,
    }
}
