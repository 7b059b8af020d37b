/*
 * Decides how an update check runs, based on the configured upgrade-SDK flag. When the flag is on,
 * a GdprDialogState and the notice-config version name are wrapped in an UpgradeTaskCallback and
 * given to the SDK's checkUpgradeTask. Otherwise the remote version info goes straight to
 * handleUpdate.
 */
package com.transsion.version.update

import android.app.Activity
import app.dialog.DialogSessionManager
import app.support.AppLogUtils
import upgrade.UpgradeTaskCallback
import com.transsion.upgradesdk.manager.UpgradeSdkManager

/**
 * 升级 SDK 可用时交给 SDK 检查更新，否则直接处理远端版本信息；
 *
 * @param manual 是否是主动点击
 */
internal fun UpdateVersionRequest.startCheckUpdateAction(
    activity: Activity,
    fromPage: String,
    remoteVersionInfo: RemoteVersionInfo,
    manual: Boolean
) {
    if (VersionUpdateManager.instance.config().isUpgradeSdkEnabled()) {
        // 取通知配置中的更新版本名；
        val newReqVersion = remoteVersionInfo.noticeConfig?.updateVersionName ?: ""
        // Built before the dialog check, so it exists even when the SDK call is skipped.
        val gdprState = GdprDialogState(
            this,
            activity,
            remoteVersionInfo,
            fromPage,
            manual
        )
        // 非手动+已展示，拦截弹窗；
        if (manual || !DialogSessionManager.dialogShown) {
            UpgradeSdkManager.getInstance().checkUpgradeTask(
                UpgradeTaskCallback(
                    gdprState,
                    activity,
                    fromPage,
                    manual,
                    newReqVersion
                )
            )
        } else {
            // This path only logs a warning and makes no SDK call.
            AppLogUtils.logWarning(
                "update",
                "ps 弹窗被拦截  $fromPage",
                false
            )
        }
    } else {
        // The last argument is an empty string here.
        UpdateVersionRequest.handleUpdate(activity, remoteVersionInfo, fromPage, manual, "")
    }
}
