/*
 * Decides whether the GDPR agreement dialog must run, and suspends the dialog queue at priority 0
 * while GdprManager shows it. canShow asks for the dialog when the user has never agreed, or when
 * the remote privacy version is positive and above the stored one; otherwise it marks GdprState as
 * checked and not pending. show wraps its continuation in a DialogResultCallback, stores it on
 * gdprManager.dialog, clears that on cancellation, and then calls checkAndShowGdpr.
 */
package com.transsion.fm.main.dialog

import app.config3.Logs
import app.support.AppLogUtils
import com.transsion.base.deps.dialog.DialogDescriptor
import com.transsion.fm.main.GdprManager
import com.transsion.fm.main.MainActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import gdpr.GdprState
import storage.PrefsStore

/**
 * Dialog descriptor for GDPR agreement dialog.
 * Priority: 0
 */
class GdprDialogTask(
    activity: MainActivity,
    val gdprManager: GdprManager
) : DialogDescriptor {

    override fun getTag(): String
        = "gdpr"

    override fun getPriority(): Int
        = 0

    override fun canShow(): Boolean {
        val userAgreed = PrefsStore.getInstance().getBoolean("gdpr_user_agreed", false)
        if (!userAgreed) {
            AppLogUtils.logError(
                "GdprDialogTask",
                "canShow: user not agreed, need to show GDPR",
                false
            )
            return true
        }
        var remoteVersion: Int
        try {
            val bean = Logs.getConfigManager().getConfig("sa_gdpr_privacy_version", true)
            // A missing bean, a non-numeric value or a thrown exception all give 0, and 0 never
            // triggers an update.
            remoteVersion = bean?.value?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            remoteVersion = 0
        }
        var localVersion: Int = PrefsStore.getInstance().getInt("gdpr_version")
        // Example: remote 3 and local 2 give true; remote 2 and local 2, or remote 0, give false.
        val needUpdate = remoteVersion > 0 && remoteVersion > localVersion
        AppLogUtils.logError(
            "GdprDialogTask",
            "canShow: userAgreed=${userAgreed}, remote=${remoteVersion}, local=${localVersion}, needUpdate=${needUpdate}",
            false
        )
        if (!needUpdate) {
            GdprState.checked = true
            GdprState.pending = false
        }
        return needUpdate
    }

    override suspend fun show(): Any? {
        return suspendCancellableCoroutine { cont ->
            AppLogUtils.logError(
                "GdprDialogTask",
                "show: starting GDPR dialog",
                false
            )
            val dismissCallback = DialogResultCallback(cont, 0)
            // The callback is stored before checkAndShowGdpr runs, so the manager already holds it
            // when the dialog is dismissed.
            gdprManager.dialog = dismissCallback
            cont.invokeOnCancellation {
                gdprManager.dialog = null
            }
            gdprManager.checkAndShowGdpr()
        }
    }
}
