package com.transsion.fm.main

import android.app.Activity
import android.app.DialogFragment
import android.view.Gravity
import android.view.WindowManager
import app.support.AppLogUtils
import kotlinx.coroutines.delay
import gdpr.GdprState
import storage.PrefsStore

/**
 * GDPR隐私协议管理器，负责检查版本、展示对话框以及处理用户选择。
 */
class GdprManager(private val activity: Activity) {

    companion object {
        private const val TAG = "GdprManager"
    }

    /**
     * 检查本地GDPR状态，如需要则展示对话框。
     */
    suspend fun checkAndShowGdpr() {
        try {
            val localAgreed = PrefsStore.getInstance().getBoolean("gdpr_user_agreed", false)

            // A user who has not agreed is prompted without fetching the remote version.
            if (!localAgreed) {
                AppLogUtils.logError(TAG, "User has not agreed, showing GDPR dialog", false)
                // The state is marked ready and pending before the dialog is shown.
                GdprState.ready = true
                GdprState.pending = true
                showGdprDialog()
                return
            }

            val remoteVersion = getRemoteGdprVersion()
            val localVersion = PrefsStore.getInstance().getInt("gdpr_version")

            AppLogUtils.logError(
                TAG,
                "GDPR version - remote: $remoteVersion, local: $localVersion",
                false
            )

            // A remote version of zero or less never re-prompts. For example, remote 3 and local 2
            // shows the dialog, but remote 0 skips it.
            if (remoteVersion > 0 && remoteVersion > localVersion) {
                AppLogUtils.logError(TAG, "GDPR version updated, showing update dialog", false)
                GdprState.ready = true
                GdprState.pending = true
                showGdprDialog()
                return
            }

            AppLogUtils.logError(TAG, "User agreed and version is up-to-date, no need to show GDPR", false)
            GdprState.ready = true
            GdprState.pending = false
            GdprState.save(true)
        } catch (e: Exception) {
            AppLogUtils.logWarning(TAG, "checkAndShowGdpr error: ${e.message}", false)
            GdprState.ready = true
            GdprState.pending = false
            GdprState.save(false)
        }
    }

    /**
     * 调整隐私协议对话框的窗口：去掉背景遮罩、贴底显示并铺满宽度。
     */
    private suspend fun adjustGdprDialogIfNeeded() {
        // The fragment is looked up at most five times. The waits add up to at most 400 ms: 80 ms
        // first, then 80 ms between tries.
        delay(80L)
        repeat(5) {
            val fragment = activity.getFragmentManager()
                .findFragmentByTag("privacy_fragment_tag") as? DialogFragment
            val dialog = fragment?.dialog
            if (dialog != null) {
                val window = dialog.window
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    window.setDimAmount(0f)
                    window.setGravity(Gravity.BOTTOM)
                    val params = window.attributes ?: WindowManager.LayoutParams()
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    window.attributes = params
                    // Stop retrying once the window has been adjusted.
                    return
                }
            }
            // No wait after the last try.
            if (it + 1 < 5) {
                delay(80L)
            }
        }
    }

    private suspend fun onPositiveCallback() {
        GdprState.save(true)
    }

    private suspend fun onNegativeCallback() {
        GdprState.save(false)
    }

}
