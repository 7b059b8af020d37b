package com.transsion.base.widgets.dialog

/**
 * Builds a confirm dialog. [listener] is either what the right (confirm) button does, a () -> Unit
 * run after the dialog closes while the left button cancels, or a TRDialogListener that handles
 * both buttons itself.
 */
class ConfirmDialogBuilder {
    var message: String? = null
    var leftButtonText: String? = null
    var rightButtonText: String? = null
    var listener: Any? = null

    fun build(): TRDialog {
        val given = listener
        @Suppress("UNCHECKED_CAST")
        val dialogListener = given as? TRDialogListener ?: ConfirmListener(given as (() -> Unit)?)
        return TRDialogBuilder().also {
            it.message = message
            it.leftButtonText = leftButtonText
            it.rightButtonText = rightButtonText
            it.listener = dialogListener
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
