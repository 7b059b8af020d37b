package com.transsion.syvanix.ui.widget

import android.app.Dialog
import android.view.View

/**
 * Closes the filter detail dialog: kind 0 is a tap on its backdrop, kind 1 its close icon.
 */
class DialogDismissClickListener(
    private val dialog: Dialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
