/*
 * Emits the shared ResumePlayerCommand instance on PlayerMessageBus, suspending until emit
 * returns.
 */
package com.transsion.fm.player.queue

import com.transsion.fm.player.msg.PlayerMessageBus
import com.transsion.fm.player.msg.ResumePlayerCommand

suspend fun playerQueuePrev() {
    PlayerMessageBus.events.emit(ResumePlayerCommand.INSTANCE)
}
