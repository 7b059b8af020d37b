package com.transsion.fm.player

import com.transsion.fm.player.msg.PlayerMessageBus
import com.transsion.fm.player.msg.ResumePlayerCommand

/**
 * 向播放器消息总线发送“上一首”指令。
 */
suspend fun sendPrevCommand() {
    // The previous-item command that the queue navigator sends too; a single object with no payload.
    PlayerMessageBus.events.emit(ResumePlayerCommand.INSTANCE)
}
