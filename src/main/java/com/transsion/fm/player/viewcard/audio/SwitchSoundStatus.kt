/*
 * Emits TogglePlayerStateCommand with the given flag on PlayerMessageBus.events, suspending while
 * the emit is pending.
 */
package com.transsion.fm.player.viewcard.audio

import com.transsion.fm.player.msg.PlayerMessageBus
import com.transsion.fm.player.msg.TogglePlayerStateCommand

suspend fun switchSoundStatus(isPlaying: Boolean) {
    PlayerMessageBus.events.emit(TogglePlayerStateCommand(isPlaying))
}
