/*
 * Routes back-key events from three kinds of dialog through one OnKeyListener, choosing the
 * owner's type from kind. For kind 0 it acts on back release: it returns a download dialog to its
 * base page or dismisses it, and consumes the event. For kind 1 and any other value it acts on
 * back press: it records a tracking click and reports code 4 or 5 to the upgrade manager's dialog
 * callback. On a forced update it also ends the process 300 ms later.
 */
package com.transsion.syvanix_pugc.ui.dialog

import android.content.DialogInterface
import android.os.Handler
import android.view.KeyEvent
import app.support.AppLogUtils
import com.transsion.syvanix.ui.dialog.SyvaNixDownloadResDialog
import com.transsion.upgradesdk.bean.UpgradeData
import com.transsion.upgradesdk.bean.DisplayMode
import com.transsion.upgradesdk.manager.UpgradeDialogCallback
import com.transsion.upgradesdk.page.UpgradePage
import upgrade.UpgradeManager
import upgradeui.UpgradeDialog
import tracking.BiddingRegistry

/**
 * owner must be the type that kind names; a mismatch throws ClassCastException at the cast in
 * onKey, and only when a key arrives.
 */
class BackKeyListener(val owner: Any, val kind: Int /* 0: SyvaNixDownloadResDialog, 1: UpgradePage, other: UpgradeDialog */) :
    DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // Stays false except in the kind 0 branch, so the upgrade branches return false and the
        // dialog still handles the key itself.
        var consume = false
        when (kind) {
            0 -> {
                // Only the release is acted on and consumed, so one back press runs this block
                // once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    val self = owner as SyvaNixDownloadResDialog
                    // The first back from any sub-page returns to basePage, and a second back on
                    // basePage dismisses the dialog.
                    if (self.currentPage != self.basePage) {
                        AppLogUtils.logError("DownloadReDetectorMainDialog", "back click~ show base", false)
                        self.showPage(self.basePage)
                    } else {
                        AppLogUtils.logError("DownloadReDetectorMainDialog", "back click~ dismiss", false)
                        self.dismissAllowingStateLoss()
                    }
                    consume = true
                }
            }

            1 -> {
                val self = owner as UpgradePage
                // Unlike kind 0 this reacts to ACTION_DOWN, and nothing here is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    // isForceUpdate picks the label and code: true gives "back_exit" with 5 and
                    // the exit, false gives "back" with 4.
                    if (self.upgradeData.isForceUpdate) {
                        BiddingRegistry.trackClick(
                            self.upgradeId,
                            self.checked.value,
                            "back_exit",
                            DisplayMode.DEFAULT
                        )
                        // 5: back pressed on a forced update, the app exits
                        UpgradeManager.Companion.getInstance().dialogCallback?.onDialogClick(5)
                        // The exit is posted 300 ms ahead instead of run inline, so onKey returns
                        // first; Handler() uses the current thread's Looper.
                        Handler().postDelayed({
                            System.exit(0)
                        }, 300L)
                    } else {
                        BiddingRegistry.trackClick(
                            self.upgradeId,
                            self.checked.value,
                            "back",
                            DisplayMode.DEFAULT
                        )
                        // 4: back pressed on an optional update
                        UpgradeManager.Companion.getInstance().dialogCallback?.onDialogClick(4)
                    }
                }
            }

            else -> {
                // Every kind other than 0 or 1, negative values included, lands here and needs an
                // UpgradeDialog owner.
                val self = owner as UpgradeDialog
                // Same flow as kind 1; only the owner type differs.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    if (self.upgradeData.isForceUpdate) {
                        BiddingRegistry.trackClick(
                            self.upgradeId,
                            self.checked.value,
                            "back_exit",
                            DisplayMode.DEFAULT
                        )
                        // 5: back pressed on a forced update, the app exits
                        UpgradeManager.Companion.getInstance().dialogCallback?.onDialogClick(5)
                        Handler().postDelayed({
                            System.exit(0)
                        }, 300L)
                    } else {
                        BiddingRegistry.trackClick(
                            self.upgradeId,
                            self.checked.value,
                            "back",
                            DisplayMode.DEFAULT
                        )
                        // 4: back pressed on an optional update
                        UpgradeManager.Companion.getInstance().dialogCallback?.onDialogClick(4)
                    }
                }
            }
        }
        // true only after kind 0 handled a back release.
        return consume
    }
}
