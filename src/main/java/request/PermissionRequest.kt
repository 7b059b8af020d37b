package request

import android.os.Build
import com.permissionx.guolindev.PermissionX

/**
 * Runs a [PermissionRequestBuilder]'s request through PermissionX. [firstStep] names the special
 * permission the caller found first (0 background location, 1 background body sensors, 2 install
 * packages, 3 all-files access, 4 none, 5 notifications, 6 picture-in-picture, 7 overlay, 8 write
 * settings); PermissionX asks for the plain ones and then each special one on its own path.
 */
class PermissionRequest(private val builder: PermissionRequestBuilder, val firstStep: Int) {

    fun start() {
        val permissions = ArrayList<String>(builder.normalPermissions)
        permissions.addAll(builder.specialPermissions)
        PermissionX.init(builder.host()).permissions(permissions).request { allGranted, grantedList, deniedList ->
            builder.grantedPermissions.addAll(grantedList)
            builder.deniedPermissions.addAll(deniedList)
            // The caller locks the host's orientation for the request, except on API 26.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                builder.host().requestedOrientation = builder.requestedOrientation
            }
            builder.resultCallback?.onResult(allGranted, grantedList, deniedList)
            builder.finishCallback?.invoke(allGranted)
        }
    }
}
