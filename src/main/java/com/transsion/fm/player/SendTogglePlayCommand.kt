/*
 * Emits a play/pause toggle command carrying isPlaying onto the player message bus.
 */
package com.transsion.fm.player

import com.transsion.fm.player.msg.PlayerMessageBus
import com.transsion.fm.player.msg.TogglePlayerStateCommand

/**
 * 向播放器消息总线发送播放/暂停切换指令。
 */
suspend fun sendTogglePlayCommand(isPlaying: Boolean) {
    PlayerMessageBus.events.emit(TogglePlayerStateCommand(isPlaying))
}
