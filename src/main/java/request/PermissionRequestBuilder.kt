package request

import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.callback.RequestCallback

/**
 * One permission request as its caller sets it up: the host screen, the permissions split into
 * plain runtime ones and [special.PermissionGroups] ones, the result sets [PermissionRequest]
 * fills, the host's orientation before the request (restored after it) and the two callbacks.
 */
class PermissionRequestBuilder {
    lateinit var host: FragmentActivity
    var requestedOrientation: Int = -1
    var normalPermissions: MutableSet<String> = LinkedHashSet()
    var specialPermissions: MutableSet<String> = LinkedHashSet()
    var grantedPermissions: MutableSet<String> = LinkedHashSet()
    var deniedPermissions: MutableSet<String> = LinkedHashSet()
    var permanentDeniedPermissions: MutableSet<String> = LinkedHashSet()
    var pendingDeniedPermissions: MutableSet<String> = LinkedHashSet()
    var readyPermissions: MutableSet<String> = LinkedHashSet()
    var forwardPermissions: MutableSet<String> = LinkedHashSet()
    var backgroundGrantedPermissions: MutableSet<String> = LinkedHashSet()
    var autoRequest: Boolean = true

    /** Gets every result: all granted, the granted and the denied permissions. */
    var resultCallback: RequestCallback? = null

    /** Runs last with whether all were granted. */
    var finishCallback: ((Boolean) -> Unit)? = null

    fun host(): FragmentActivity = host
}
