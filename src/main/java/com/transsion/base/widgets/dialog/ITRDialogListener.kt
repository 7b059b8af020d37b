package com.transsion.base.widgets.dialog

import android.os.Bundle

/**
 * A confirm dialog's listener that gets the dialog's arguments: the left and right buttons (each
 * also closes the dialog) and every dismissal, whichever way it happened.
 */
interface ITRDialogListener : TRDialogListener {
    fun onClickLeft(bundle: Bundle)

    fun onClickRight(bundle: Bundle)

    fun onDismiss(bundle: Bundle)

    override fun onLeftButtonClick(dialog: TRDialog) {
        onClickLeft(dialog.arguments ?: Bundle())
        dialog.dismissSafely()
    }

    override fun onRightButtonClick(dialog: TRDialog) {
        onClickRight(dialog.arguments ?: Bundle())
        dialog.dismissSafely()
    }
}
