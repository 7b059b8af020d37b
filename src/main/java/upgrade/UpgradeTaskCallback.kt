package upgrade

import android.app.Activity
import app.dialog.DialogSessionManager
import com.transsion.upgradesdk.manager.UpgradeSdkManager
import com.transsion.version.update.GdprDialogState
import com.transsion.version.update.UpdateVersionRequest

/**
 * The upgrade SDK's answer to one check: when the SDK has a task it shows its own prompt (counted in
 * UpgradeDialog); when it has none, the app's own dialog handles the server's version info.
 */
class UpgradeTaskCallback(
    private val state: GdprDialogState,
    private val activity: Activity,
    private val fromPage: String,
    private val manual: Boolean,
    private val newReqVersion: String
) : UpgradeSdkManager.TaskCallback {

    override fun onUpgradeTask(hasTask: Boolean) {
        if (hasTask) {
            UpgradeDialog.shownCount++
            DialogSessionManager.dialogShown = true
            return
        }
        UpdateVersionRequest.handleUpdate(activity, state.remoteVersionInfo, fromPage, manual, newReqVersion)
    }
}
