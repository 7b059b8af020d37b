/*
 * Handles the two buttons of a logout confirmation dialog: the left one only closes it, and the
 * right one closes it, logs out through the fragment's account service and reports an analytics
 * event.
 */
package com.transsion.fm.me

import com.cloud.tornetra.sdk.SdkHelpers
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogListener
import app.analytics4.AnalyticsReporter

class LogoutDialogListener(private val fragment: MeFragment) : TRDialogListener {

    override fun onLeftButtonClick(dialog: TRDialog) {
        dialog.dismiss()
    }

    override fun onRightButtonClick(dialog: TRDialog) {
        dialog.dismiss()
        // If no config service was obtained, the value is null and logout is skipped.
        fragment.accountManager.value?.logout()

        SdkHelpers.l(
            "module_name",
            "log_out_confirm"
        ).run {
            AnalyticsReporter.report(
                "/me/tab",
                this
            )
        }
    }
}
