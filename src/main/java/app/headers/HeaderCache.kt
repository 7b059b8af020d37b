/*
 * Holds process-wide header state: a random UUID fixed at first access, a device id, a session
 * token, and a thread-safe header map seeded from a stored color.
 */
package app.headers

import app.device.DeviceHelper
import app.kvstore.VShowStore
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object HeaderCache {
    private const val KEY_X_MD_GLOBAL_COLOR = "x-md-global-color"

    val sharedHelper = DeviceHelper()
    val uuid: String = UUID.randomUUID().toString()
    var deviceId: String? = null
    var sessionToken: String? = null
    val headers = ConcurrentHashMap<String, String>()
    @Volatile
    var enabled: Boolean? = true

    init {
        // A null store or an empty stored value leaves the header unset.
        val cachedColor = VShowStore.vshowStore?.getString(KEY_X_MD_GLOBAL_COLOR, "")
        if (!cachedColor.isNullOrEmpty()) {
            headers["x-md-global-color"] = cachedColor
        }
    }

}
