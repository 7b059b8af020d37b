package com.transsion.version.update

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.dialog.DialogSessionManager
import app.support.AppLogUtils
import com.transsion.version.update.dialog.UpdateDialog

/**
 * Turns the server's version info into what the user sees: through the upgrade SDK when it is
 * enabled (startCheckUpdateAction), else the app's own update dialog.
 */
class UpdateVersionRequest {

    companion object {
        private const val TAG = "update"

        fun startCheckUpdate(activity: Activity, fromPage: String, remoteVersionInfo: RemoteVersionInfo, manual: Boolean) {
            UpdateVersionRequest().startCheckUpdateAction(activity, fromPage, remoteVersionInfo, manual)
        }

        /**
         * Shows the update dialog when the info has an update and the screen can still show one.
         * An automatic check shows nothing once a dialog was shown in this session.
         */
        fun handleUpdate(
            activity: Activity,
            remoteVersionInfo: RemoteVersionInfo,
            fromPage: String,
            manual: Boolean,
            newReqVersion: String
        ) {
            if (!remoteVersionInfo.hasUpdate) return
            if (activity.isFinishing || activity.isDestroyed) return
            if (!manual && DialogSessionManager.dialogShown) {
                AppLogUtils.logWarning(TAG, "dialog blocked $fromPage", false)
                return
            }
            val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
            AppLogUtils.logError(TAG, "show update dialog $fromPage version=${remoteVersionInfo.versionName} req=$newReqVersion", false)
            val dialog = UpdateDialog.newInstance(remoteVersionInfo, fromPage, manual)
            dialog.distributeCallback = DistributeCallback(fromPage, remoteVersionInfo, 0)
            dialog.show(fragmentManager, UpdateDialog.TAG)
            DialogSessionManager.dialogShown = true
        }
    }
}
