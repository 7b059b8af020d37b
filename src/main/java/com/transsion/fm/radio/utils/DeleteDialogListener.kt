/*
 * Deletes a recording's file when the dialog's right button is pressed and calls the callback only
 * if that delete succeeded; the left button just dismisses the dialog.
 */
package com.transsion.fm.radio.utils

import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogListener
import com.transsion.fm.radio.bean.RecordInfoBean
import java.io.File

class DeleteDialogListener(
    private val recordItem: RecordInfoBean,
    private val listener: (() -> Unit)
) : TRDialogListener {
    override fun onLeftButtonClick(dialog: TRDialog) {
        dialog.dismissDialog()
    }

    override fun onRightButtonClick(dialog: TRDialog) {
        // With a null path nothing is deleted and the dialog stays open.
        recordItem.path?.let { path ->
            val file = File(path)
            if (file.exists() && file.isFile && file.delete()) {
                listener.invoke()
            }
            dialog.dismiss()
        }
    }
}
