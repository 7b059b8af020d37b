package com.transsion.fm.player.dialog

import com.transsion.fm.player.msg.PlayerMessageBus
import com.transsion.fm.player.msg.TogglePlayerStateCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Sends a toggle-player-state command with `false` to the player message bus.
 */
internal suspend fun dispatchTogglePlayerStateStatic() {
    PlayerMessageBus.emitEvent(TogglePlayerStateCommand(false))
}

/**
 * Waits [delayMillis], then runs [action] on the main dispatcher.
 */
internal suspend fun executeWithDelay(delayMillis: Long, action: () -> Unit) {
    delay(delayMillis)
    // Runs on Main whatever dispatcher the caller uses; cancelling during the delay means the
    // action never runs.
    withContext(Dispatchers.Main) {
        action()
    }
}
