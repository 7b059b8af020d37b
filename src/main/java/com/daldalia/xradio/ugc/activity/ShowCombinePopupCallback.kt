/*
 * Clears the export state: progress and dialog reset, audio session and player holder released,
 * shared player reset, processing cleared.
 */
package com.daldalia.xradio.ugc.activity

import unnamed.AudioPlayerHolder
import unnamed.AudioSessionHelper

internal class ShowCombinePopupCallback(private val activity: AudioClipActivity) : () -> Unit {
    override fun invoke() {
        activity.setSavedProgress(0)
        activity.setProgressDialog(null)
        AudioSessionHelper.release()
        AudioPlayerHolder.getInstance().clear()
        activity.player?.reset()
        activity.setProcessing(false)
    }
}
