package com.transsion.syvanix.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import app.support.AppLogUtils

/**
 * Handles Back for SyvaNixDownloadResDialog, which keeps a base page and may show other pages over
 * it.
 */
class BackKeyListener(val dialog: SyvaNixDownloadResDialog) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        var consume = false
        // Only the key-up of Back is acted on and consumed; key-down and other keys return false
        // and fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent?.action == KeyEvent.ACTION_UP) {
            // Back on a sub page returns to the base page, back on the base page closes the dialog
            if (dialog.currentPage != dialog.basePage) {
                AppLogUtils.logError("DownloadReDetectorMainDialog", "back click~ show base", false)
                dialog.showPage(dialog.basePage)
            } else {
                AppLogUtils.logError("DownloadReDetectorMainDialog", "back click~ dismiss", false)
                dialog.dismissAllowingStateLoss()
            }
            consume = true
        }
        return consume
    }
}
