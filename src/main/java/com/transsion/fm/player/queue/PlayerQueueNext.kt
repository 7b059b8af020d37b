/*
 * Emits the shared PausePlayerCommand instance on PlayerMessageBus, suspending until emit returns.
 */
package com.transsion.fm.player.queue

import com.transsion.fm.player.msg.PausePlayerCommand
import com.transsion.fm.player.msg.PlayerMessageBus

suspend fun playerQueueNext() {
    PlayerMessageBus.events.emit(PausePlayerCommand.INSTANCE)
}
