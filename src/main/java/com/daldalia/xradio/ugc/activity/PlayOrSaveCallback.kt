package com.daldalia.xradio.ugc.activity

import com.daldalia.audio.waveformviewdemo.undoredo.Command
import com.daldalia.xradio.core.MainApp

/**
 * Progress callback for play or save. When there is output, UI updates are posted to the main
 * handler; otherwise the dialog is dismissed.
 */
internal class PlayOrSaveCallback(
    private val activity: AudioClipActivity,
    private val cmdList: ArrayList<Command>,
    private val type: Int
) : (Int, Boolean) -> Unit {
    override fun invoke(progress: Int, hasOutput: Boolean) {
        if (hasOutput) {
            MainApp.getMainHandler().post {
                // With commands, progress fills the second half: 40 becomes 70, 100 stays 100.
                activity.setSavedProgress(if (cmdList.isEmpty()) progress else progress / 2 + 50)
                activity.progressDialog?.updateProgress(activity.savedProgress)
                // Only at 100 is commandHistory replaced with cmdList.
                if (progress == 100) {
                    activity.invokeSaveAction(type)
                    activity.setSavedOutput(activity.bgmFile)
                    activity.commandHistory.clear()
                    activity.commandHistory.addAll(cmdList)
                }
            }
        } else {
            activity.progressDialog?.dismiss()
        }
    }
}
