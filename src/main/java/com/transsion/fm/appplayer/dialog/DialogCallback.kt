package com.transsion.fm.appplayer.dialog

import com.transsion.base.deps.player.GlobalAudioPlayer
import logging.Logger

/**
 * A callback of the player's dialogs, picked by kind. Kind 1 is the sleep timer's end: the
 * countdown ran out, so playback pauses.
 */
class DialogCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                Logger.log("SleepTimerManager", "timer finished, pausing", false)
                GlobalAudioPlayer.pausePlayback()
            }
        }
    }
}
