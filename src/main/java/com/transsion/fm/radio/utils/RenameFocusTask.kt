/*
 * A timer task that asks the input method to show the soft keyboard for the referenced EditText.
 */
package com.transsion.fm.radio.utils

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class RenameFocusTask(
    private val imm: InputMethodManager,
    private val editText: Ref.ObjectRef<EditText>
) : TimerTask() {
    override fun run() {
        // The element is read when the task runs, so the reference's current value is used.
        imm.showSoftInput(editText.element, 0)
    }
}
