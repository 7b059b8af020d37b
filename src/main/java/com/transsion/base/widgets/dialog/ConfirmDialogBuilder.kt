package com.transsion.base.widgets.dialog

/**
 * Builds a confirm dialog whose left button cancels and whose right button runs [listener]; either
 * button closes the dialog.
 */
class ConfirmDialogBuilder {
    var message: String? = null
    var leftButtonText: String? = null
    var rightButtonText: String? = null
    /** What the right (confirm) button does. */
    var listener: (() -> Unit)? = null

    fun build(): TRDialog {
        val onConfirm = listener
        return TRDialogBuilder().also {
            it.message = message
            it.leftButtonText = leftButtonText
            it.rightButtonText = rightButtonText
            it.listener = ConfirmListener(onConfirm)
        }.build()
    }

    private class ConfirmListener(private val onConfirm: (() -> Unit)?) : TRDialogListener {
        override fun onLeftButtonClick(dialog: TRDialog) {
            dialog.dismissSafely()
        }

        override fun onRightButtonClick(dialog: TRDialog) {
            dialog.dismissSafely()
            onConfirm?.invoke()
        }
    }
}
