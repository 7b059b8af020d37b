package special

import android.Manifest

/** Permissions that a plain runtime request can't grant: each has its own request path or settings page. */
object PermissionGroups {
    @JvmField
    val restricted: Set<String> = setOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.BODY_SENSORS_BACKGROUND,
        Manifest.permission.REQUEST_INSTALL_PACKAGES,
        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.POST_NOTIFICATIONS,
        "android.permission.PICTURE_IN_PICTURE",
        Manifest.permission.SYSTEM_ALERT_WINDOW,
        Manifest.permission.WRITE_SETTINGS
    )
}
