package ui.popup

import android.widget.PopupWindow

import app.ui.helper.AppHelper

/**
 * Holds owner but never reads it, and dismissal triggers nothing.
 */
class DismissListener(val owner: AppHelper) : PopupWindow.OnDismissListener {
    // Nothing to do when the popup is dismissed.
    override fun onDismiss() {
    }
}
