/*
 * Decides at launch whether the privacy consent dialog must be shown, and shows it. It compares a
 * stored agreed flag and a stored version with a version read from remote config. checkAndShowGdpr
 * resets the shared GdprState flags, then runs the check in the lifecycle scope; it sets
 * ready/pending flags and either saves the state or shows the dialog. showGdprDialog builds
 * first-time or update text, shows a DialogFragment under a fixed tag, and schedules a window
 * adjustment that polls for that tag. The user's answer comes back through launchAnswer into
 * GdprState.save, and show and click events are reported to analytics.
 */
package com.transsion.fm.main

import android.app.DialogFragment
import android.view.Gravity
import android.view.WindowManager
import app.analytics4.AnalyticsReporter
import app.config3.Logs
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import com.transsion.fm.main.dialog.DialogResultCallback
import com.transsion.mb.config.manager.ConfigBean
import app.support.AppLogUtils
import app.privacy.dialog.GdprDialogFragment
import app.privacy.dialog.GdprInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import gdpr.GdprState
import storage.PrefsStore
import java.util.HashMap

/**
 * GDPR隐私协议管理器，负责检查版本、展示对话框以及处理用户选择。
 */
class GdprManager(
    val activity: MainActivity,
    val scope: LifecycleCoroutineScope
) {

    /**
     * Nullable holder for a result callback; within this class it is only ever cleared, by
     * cleanup.
     */
    var dialog: DialogResultCallback? = null

    /**
     * One listener per manager; showGdprDialog puts it into the static
     * GdprDialogFragment.instance, so the most recently shown manager's listener is the one
     * installed.
     */
    val dialogListener = GdprDialogListener()

    /** Drops the dialog's result callback when the screen is destroyed. */
    fun cleanup() {
        dialog = null
    }

    /**
     * Clears the adjusted, pendingCheck and dialogShown flags before the check so values from an
     * earlier run do not leak into this one; the check itself runs asynchronously in the lifecycle
     * scope.
     */
    fun checkAndShowGdpr() {
        GdprState.adjusted = false
        GdprState.pendingCheck = false
        GdprState.dialogShown = false
        scope.launch { checkAndShowGdprTask() }
    }

    fun adjustGdprDialogIfNeeded() {
        // Reads the system property by reflection; a missing method, a failed call or a null
        // result all give an empty string, which means the adjustment goes ahead.
        val isTranos = try {
            val clazz = Class.forName("android.os.SystemProperties")
            val value = clazz
                .getMethod("get", String::class.java)
                .invoke(clazz, "ro.tranos.version") as? String
            value ?: ""
        } catch (e: Exception) {
            ""
        }
        // TranOS 系统上不做调整
        if (isTranos.isNotEmpty()) {
            return
        }

        // Called right after show(), whose fragment transaction is not committed at once, which is
        // why the task polls for the fragment.
        scope.launch { adjustGdprDialogTask() }
    }

    /**
     * 检查本地GDPR状态，如需要则展示对话框。
     */
    private suspend fun checkAndShowGdprTask() {
        try {
            // A user who has never agreed always gets the dialog, whatever the remote version is.
            val localAgreed = PrefsStore.getInstance().getBoolean("gdpr_user_agreed", false)

            if (!localAgreed) {
                AppLogUtils.logError(TAG, "User has not agreed, showing GDPR dialog", false)
                GdprState.ready = true
                GdprState.pending = true
                showGdprDialog(this)
                return
            }

            // Returns 0 when the config is missing, not numeric or fails to load; that 0 fails the
            // first test below, so a failed read never forces an update dialog.
            val remoteVersion = getRemoteGdprVersion()
            val localVersion = PrefsStore.getInstance().getInt("gdpr_version")

            AppLogUtils.logError(
                TAG,
                "GDPR version - remote: $remoteVersion, local: $localVersion",
                false
            )

            // Example: remote 3 and local 2 show the update dialog; remote 2 and local 2, or
            // remote 0, fall through to the up-to-date path.
            if (remoteVersion > 0 && remoteVersion > localVersion) {
                AppLogUtils.logError(TAG, "GDPR version updated, showing update dialog", false)
                GdprState.ready = true
                GdprState.pending = true
                GdprState.updatePending = true
                showGdprDialog(this)
                return
            }

            AppLogUtils.logError(TAG, "User agreed and version is up-to-date, no need to show GDPR", false)
            GdprState.ready = true
            GdprState.pending = false
            // The agreed state is saved directly in this path because no dialog will ask for it.
            GdprState.save(true)
        } catch (e: Exception) {
            // Any exception during the check is saved as not agreed, and pending is cleared so
            // nothing waits for a dialog.
            AppLogUtils.logWarning(TAG, "checkAndShowGdpr error: ${e.message}", false)
            GdprState.ready = true
            GdprState.pending = false
            GdprState.save(false)
        }
    }

    /**
     * 调整隐私协议对话框的窗口：去掉背景遮罩、贴底显示并铺满宽度。
     */
    private suspend fun adjustGdprDialogTask() {
        // Waits 80 ms, then makes up to 5 lookups with 80 ms between them, so it stops after about
        // 400 ms if the fragment or its window never appears.
        delay(80L)
        repeat(5) {
            val fragment = activity.getFragmentManager()
                .findFragmentByTag("privacy_fragment_tag") as? DialogFragment
            val dialog = fragment?.dialog
            if (dialog != null) {
                val window = dialog.window
                if (window != null) {
                    // Removes the dim behind the dialog, docks it at the bottom and makes it full
                    // width. The attributes are assigned back because changing the params object
                    // alone does not update the window.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    window.setDimAmount(0f)
                    window.setGravity(Gravity.BOTTOM)
                    val params = window.attributes ?: WindowManager.LayoutParams()
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    window.attributes = params
                    return
                }
            }
            // No wait after the fifth attempt, since the loop ends there.
            if (it + 1 < 5) {
                delay(80L)
            }
        }
    }

    /** Stores the answer in the manager's scope: the dialog listener's agree (true) or decline (false). */
    fun launchAnswer(agreed: Boolean) {
        // true runs the agree path and false the decline path; both only call GdprState.save, in a
        // coroutine of the manager's scope.
        scope.launch { if (agreed) onPositiveCallback() else onNegativeCallback() }
    }

    private suspend fun onPositiveCallback() {
        GdprState.save(true)
    }

    private suspend fun onNegativeCallback() {
        GdprState.save(false)
    }

    companion object {
        private const val TAG = "GdprManager"

        private fun showGdprDialog(mgr: GdprManager) {
            val activity = mgr.activity
            // Reads the remote config again rather than reusing the caller's value, so the text
            // choice follows the same rules as isFirstGdprDialog.
            val isFirst = isFirstGdprDialog()

            // 设置回调到 GdprDialogFragment
            GdprDialogFragment.instance = mgr.dialogListener

            // 创建配置对象
            val infoResult = GdprInfo()
            infoResult.title = activity.getString(if (isFirst) R.string.gdpr_dialog_title else R.string.gdpr_update_dialog_title)
            infoResult.content = activity.getString(if (isFirst) R.string.gdpr_dialog_content else R.string.gdpr_update_dialog_content)
            infoResult.announcement = activity.getString(if (isFirst) R.string.gdpr_dialog_announcement else R.string.gdpr_update_dialog_announcement)
            infoResult.userAgreementText = activity.getString(R.string.gdpr_user_agreement)
            infoResult.privacyPolicyText = activity.getString(R.string.gdpr_privacy_policy)
            infoResult.acceptText = activity.getString(R.string.gdpr_button_agree)
            infoResult.cancelText = activity.getString(R.string.gdpr_button_cancel)

            // 检查 activity 是否可用
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            // 检查生命周期状态
            if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return
            }

            // 检查 window 和 decorView
            val decorView = activity.window?.decorView
            if (decorView == null || !decorView.isAttachedToWindow) {
                return
            }

            // Failures from show() or the steps after it are only logged. dialogShown is set and
            // the show event is reported only if every earlier step in this block succeeds.
            val result = kotlin.runCatching {
                val fragmentManager = activity.fragmentManager
                val dialogFragment = GdprDialogFragment(0)
                // 设置 mDialogInfo
                dialogFragment.privacyInfo = infoResult
                dialogFragment.show(fragmentManager, "privacy_fragment_tag")
                // These fields are set after show(), not before.
                dialogFragment.hasShown = true
                dialogFragment.showFragmentManager = fragmentManager
                dialogFragment.showTag = "privacy_fragment_tag"

                mgr.adjustGdprDialogIfNeeded()

                // 标记 GDPR 弹窗已显示
                GdprState.dialogShown = true

                // 上报 GDPR 弹窗显示事件
                reportGdprDialogShow()
                AppLogUtils.logError("GdprManager", "GDPR dialog shown with custom config", false)
            }

            result.onFailure { e ->
                AppLogUtils.logWarning("GdprManager", "showGdprDialog failed: ${e.message}", false)
            }
        }

        /**
         * 从 Simba 获取 GDPR 远端版本
         * @return Int 远端 GDPR 版本号，获取失败返回 0
         */
        @JvmStatic
        fun getRemoteGdprVersion(): Int {
            return try {
                // 从 Simba 获取配置
                val bean: ConfigBean? = Logs.getConfigManager().getConfig("sa_gdpr_privacy_version", true)
                val versionStr = bean?.value
                // A null bean, null value or non-numeric text gives 0; for example "5" gives 5 and
                // "v5" gives 0.
                val versionInt = versionStr?.toIntOrNull() ?: 0
                // This logs null for unparsable text, while the method returns 0 in that case.
                AppLogUtils.logError("GdprManager", "Remote GDPR version from Simba: ${versionStr?.toIntOrNull()}", false)
                versionInt
            } catch (e: Exception) {
                AppLogUtils.logWarning("GdprManager", "getRemoteGdprVersion error: ${e.message}", false)
                0
            }
        }

        /**
         * Returns true when the user has not agreed or no newer remote version exists, and false
         * only when remote > local > or = anything. Example: agreed, local 2 and remote 3 give
         * false; remote 0 gives true.
         */
        @JvmStatic
        fun isFirstGdprDialog(): Boolean {
            // 判断逻辑：
            // 1. 如果这是第一次打开 GDPR（用户没有同意过） -> 首次
            // 2. 如果用户同意过，但 SimbaRemote 的 GDPR 版本 > 本地保存的版本 -> 说明更新了，显示更新弹窗
            val hasAgreed = PrefsStore.getInstance().getBoolean("gdpr_user_agreed", false)
            val localGdprVersion = PrefsStore.getInstance().getInt("gdpr_version")
            val remoteGdprVersion = getRemoteGdprVersion()

            AppLogUtils.logError("GdprManager", "isFirstGdprDialog userAgreed = $hasAgreed" +
                 "  remoteVersion = $remoteGdprVersion" +
                 "  localVersion = $localGdprVersion", false)

            // 首次打开（从未同意过）
            if (!hasAgreed) return true

            // 远端版本为 0（获取失败）或远端版本 <= 本地版本，按首次处理
            if (remoteGdprVersion <= 0 || remoteGdprVersion <= localGdprVersion) return true

            // 远端版本 > 本地版本，显示更新弹窗
            return false
        }

        /**
         * 保存 GDPR 远端版本号到本地
         */
        @JvmStatic
        fun saveGdprVersion(version: Int) {
            // putInt here takes the value before the key.
            PrefsStore.getInstance().putInt(version, "gdpr_version")
            AppLogUtils.logError("GdprManager", "Saved GDPR version: $version", false)
        }

        /**
         * 上报 GDPR 弹窗点击事件
         * @param moduleName 模块名
         */
        @JvmStatic
        fun reportGdprClick(moduleName: String) {
            val data = HashMap<String, String?>()
            // privacy_status is "1" for first time and "2" for update. This line and the next each
            // read the remote config, so the two fields can in principle differ.
            data["privacy_vn"] = getRemoteGdprVersion().toString()
            data["privacy_status"] = if (isFirstGdprDialog()) "1" else "2" // 首次=1, 更新=2
            data["module_name"] = moduleName
            data["dialog_name"] = "privacy_permission_consent"
            AppLogUtils.logError("GdprManager", "reportGdprClick map: $data", true)

            AnalyticsReporter.reportClick("app_launch_privacy", data)
        }

        /**
         * 上报 GDPR 弹窗显示事件
         */
        @JvmStatic
        fun reportGdprDialogShow() {
            // Same fields as the click report except module_name, sent as a named event instead of
            // a click.
            val data = HashMap<String, String?>()
            data["privacy_vn"] = getRemoteGdprVersion().toString()
            data["privacy_status"] = if (isFirstGdprDialog()) "1" else "2" // 首次=1, 更新=2
            data["dialog_name"] = "privacy_permission_consent"
            AppLogUtils.logError("GdprManager", "reportGdprDialogShow map: $data", true)
            AnalyticsReporter.reportEvent(
                "app_launch_privacy",
                "dialog_show",
                data
            )
        }
    }
}
