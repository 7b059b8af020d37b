/*
 * Requests a track switch by emitting a SwitchTrackCommand for the subject on
 * PlayerMessageBus.events, suspending until the emit returns.
 */
package com.transsion.fm.player.viewcard.audio

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.msg.PlayerMessageBus
import com.transsion.fm.player.msg.SwitchTrackCommand

suspend fun switchSoundItem(subject: PlayerSubject) {
    PlayerMessageBus.events.emit(SwitchTrackCommand(subject))
}
