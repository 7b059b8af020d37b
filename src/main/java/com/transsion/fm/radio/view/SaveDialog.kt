package com.transsion.fm.radio.view

import android.text.TextWatcher
import com.google.android.material.search.MultiTextWatcher
import com.transsion.fm.radio.FMRadioFragment
import com.zlw.main.recorderlib.recorder.RecordService
import java.io.File
import unnamed.SaveRecordingFragment

/**
 * The FM screen's "save recording" prompt: the shared save-recording dialog, answered for the
 * fragment that opened it ([SaveDialogListener]). A kept recording is renamed to the chosen name
 * (with the recorder format's extension) and the success popup shows; a discarded one is deleted.
 * Either way the recording time and dot are cleared.
 */
class SaveDialog : SaveRecordingFragment {

    /** Used when the system restores the dialog; such a dialog closes itself. */
    constructor() : super()

    constructor(path: String, fileName: String?, newName: String, listener: SaveDialogListener) :
        super(path, fileName, newName, SaveResult(listener as FMRadioFragment))

    /** Checks each edit of the name and enables Save only for a valid one (MultiTextWatcher mode 4). */
    override fun createNameWatcher(): TextWatcher = MultiTextWatcher(this, 4)

    private class SaveResult(private val fragment: FMRadioFragment) : Callback {
        override fun onSaveResult(fileName: String?, isSave: Boolean) {
            val file = fragment.recordFile
            if (file != null) {
                if (isSave) {
                    file.renameTo(File(file.parent, fileName + RecordService.a.format.extension))
                } else {
                    file.delete()
                }
            }
            fragment.recordTimeView?.text = null
            fragment.recordDotView?.setImageResource(0)
            fragment.showRecordingIcon(false)
            if (isSave) {
                fragment.showRecordSuccess()
            }
        }
    }
}
