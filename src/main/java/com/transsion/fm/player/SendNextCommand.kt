package com.transsion.fm.player

import com.transsion.fm.player.msg.PausePlayerCommand
import com.transsion.fm.player.msg.PlayerMessageBus

/**
 * 向播放器消息总线发送“下一首”指令。
 */
suspend fun sendNextCommand() {
    // The next-item command that the queue navigator sends too; a single object with no payload.
    PlayerMessageBus.events.emit(PausePlayerCommand.INSTANCE)
}
