/*
 * Requests notification permission through a PushNoticeHelper found in ServiceLocator, as a dialog
 * task of priority 10. canShow only checks that the activity is neither finishing nor destroyed,
 * and logs the outcome; the real decision happens in show. show suspends and hands the
 * continuation to the helper wrapped in a DialogResultCallback. It resumes itself with EmptyResult
 * when the activity is gone, IdleResult when the helper returns false or is missing, and
 * ErrorResult when a call throws.
 */
package com.transsion.fm.main.dialog

import androidx.fragment.app.FragmentActivity
import app.support.AppLogUtils
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.dialog.DialogDescriptor
import com.transsion.base.deps.dialog.EmptyResult
import com.transsion.base.deps.dialog.ErrorResult
import com.transsion.base.deps.dialog.IdleResult
import com.transsion.fm.push.api.NoticePermissionFrom
import com.transsion.push.utils.PushNoticeHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Dialog descriptor for notification permission request using ARouter.
 * Priority: 10 (lower than GDPR 0)
 */
class NotificationPermissionDialogTask(
    private val activity: FragmentActivity,
    private val from: NoticePermissionFrom
) : DialogDescriptor {

    override fun getTag(): String
        = "notification_permission"

    override fun getPriority(): Int
        = 10

    override fun canShow(): Boolean {
        val canShow = !activity.isFinishing && !activity.isDestroyed
        if (canShow) {
            AppLogUtils.logError(
                "NotificationPermissionDialogTask",
                "canShow: true (will check in show())",
                false
            )
        } else {
            AppLogUtils.logError(
                "NotificationPermissionDialogTask",
                "canShow: activity is finishing or destroyed",
                false
            )
        }
        return canShow
    }

    override suspend fun show(): Any? {
        return suspendCancellableCoroutine { cont ->
            AppLogUtils.logError(
                "NotificationPermissionDialogTask",
                "show: requesting notification permission via ARouter",
                false
            )
            // Rechecked because the activity can finish between canShow and show; a gone activity
            // resumes with EmptyResult rather than IdleResult.
            if (activity.isFinishing || activity.isDestroyed) {
                if (cont.isActive) cont.resume(EmptyResult.instance)
                return@suspendCancellableCoroutine
            }
            try {
                val service = ServiceLocator.getService(PushNoticeHelper::class.java)
                if (service != null) {
                    // When this returns true, the coroutine stays suspended until the callback
                    // resumes it.
                    val hasPermission = service.requestNotificationPermission(activity, from, DialogResultCallback(cont, 1))
                    AppLogUtils.logError(
                        "NotificationPermissionDialogTask",
                        "show: checkRequestNotificationPermissionWithCallback result=${hasPermission}",
                        false
                    )
                    // The isActive check prevents a second resume if the callback has already
                    // resumed cont; a false result resumes with IdleResult.
                    if (!hasPermission && cont.isActive) cont.resume(IdleResult.instance)
                } else {
                    AppLogUtils.logWarning(
                        "NotificationPermissionDialogTask",
                        "show: IPushServiceApi not found",
                        false
                    )
                    if (cont.isActive) cont.resume(IdleResult.instance)
                }
            } catch (e: Exception) {
                // Any exception from the service lookup or the request ends the task with an
                // ErrorResult carrying that exception.
                if (cont.isActive) cont.resume(ErrorResult(e))
            }
        }
    }
}
