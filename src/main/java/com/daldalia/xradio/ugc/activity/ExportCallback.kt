/*
 * Receives AudioMixer progress for one export. With output it updates the dialog on the main
 * thread and, at 100, completes the export through handleSaveType and records commands and music
 * for playOrSave's reuse check; without output it closes the dialog on the calling thread.
 */
package com.daldalia.xradio.ugc.activity

import com.daldalia.audio.waveformviewdemo.undoredo.Command
import com.daldalia.xradio.core.MainApp

internal class ExportCallback(
    private val activity: AudioClipActivity,
    private val cmdList: ArrayList<Command>,
    private val type: Int
) : (Int, Boolean) -> Unit {
    override fun invoke(progress: Int, hasOutput: Boolean) {
        if (hasOutput) {
            MainApp.getMainHandler().post {
                // After a cut the mix fills 50 to 100, so 40 becomes 70.
                activity.savedProgress = if (cmdList.isEmpty()) progress else progress / 2 + 50
                activity.progressDialog?.setProgress(activity.savedProgress)
                if (progress == 100) {
                    activity.handleSaveType(type)
                    activity.savedOutput = activity.bgmFile
                    activity.commandHistory.clear()
                    activity.commandHistory.addAll(cmdList)
                }
            }
        } else {
            activity.progressDialog?.dismiss()
            // The dialog goes with the export, so a new export can show its own.
            activity.progressDialog = null
            activity.processing = false
        }
    }
}
