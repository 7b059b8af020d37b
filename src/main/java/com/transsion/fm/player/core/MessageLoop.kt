package com.transsion.fm.player.core

import com.transsion.fm.player.msg.PlayerMessageBus
import kotlinx.coroutines.flow.collectLatest

internal class MessageLoop(
    private val dispatcher: MessageDispatcher,
) {

    /**
     * 运行事件循环
     */
    suspend fun run() {
        // One handler serves every command collected in this run.
        val handler = CommandHandler(dispatcher)
        // handle does not suspend, so collectLatest cannot cut a command short.
        PlayerMessageBus.readOnlyEvents.collectLatest { command ->
            handler.handle(command = command)
        }
    }

}

/**
 * Runs the message loop for [dispatcher] until the calling coroutine is cancelled.
 */
internal suspend fun handleMessages(dispatcher: MessageDispatcher) {
    MessageLoop(dispatcher).run()
}
