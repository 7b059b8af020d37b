package com.transsion.fm.player

import com.transsion.fm.player.msg.PlayerMessageBus
import com.transsion.fm.player.msg.PrevPlayerCommand

/**
 * 向播放器消息总线发送“上一首”指令。
 */
suspend fun sendPrevCommand() {
    // PrevPlayerCommand is a single object with no payload.
    PlayerMessageBus.events.emit(PrevPlayerCommand)
}
