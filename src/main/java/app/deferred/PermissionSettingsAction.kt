/*
 * Rechecks one special permission, chosen by kind: 0 is notifications, 1 is write-settings and any
 * other value is picture-in-picture. If the permission is now held, the fragment's task is
 * finished. Below API 26 the notification and picture-in-picture kinds skip the check and also
 * finish. Otherwise the explain-reason callback, if one is set, receives the task's scope cast to
 * ExplainReasonScope and a one-item list naming the missing permission. Every branch returns Unit.
 */
package app.deferred

import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.request.InvisibleFragment
import permissioncheck.PermissionChecks

/** Result handling after returning from a permission settings screen. */
class PermissionSettingsAction(
    val activity: FragmentActivity,
    val fragment: InvisibleFragment,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Notification permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (PermissionChecks.canPostNotifications(activity)) {
                    fragment.task.finish()
                } else {
                    // Both trailing flags are false here, while the picture-in-picture branch
                    // passes true as the last one.
                    fragment.pb.explainReasonCallback?.onExplainReason(
                        fragment.task.scope as ExplainReasonScope, listOf("android.permission.POST_NOTIFICATIONS"),
                        false, false
                    )
                }
            } else {
                // No check is made on older systems, so the request simply counts as finished.
                fragment.task.finish()
            }
            Unit
        }

        // This branch calls Settings.System.canWrite with no SDK guard, unlike the other two
        // kinds.
        1 -> {
            // Write-settings permission
            if (Settings.System.canWrite(activity)) {
                fragment.task.finish()
            } else {
                fragment.pb.explainReasonCallback?.onExplainReason(
                    fragment.task.scope as ExplainReasonScope, listOf("android.permission.WRITE_SETTINGS"),
                    false, false
                )
            }
            Unit
        }

        else -> {
            // Picture-in-picture permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (PermissionChecks.canEnterPictureInPicture(activity)) {
                    fragment.task.finish()
                } else {
                    // The last flag is true only in this branch.
                    fragment.pb.explainReasonCallback?.onExplainReason(
                        fragment.task.scope as ExplainReasonScope, listOf("android.permission.PICTURE_IN_PICTURE"),
                        false, true
                    )
                }
            } else {
                fragment.task.finish()
            }
            Unit
        }
    }
}
