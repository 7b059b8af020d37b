package com.blankj.utilcode.util

/**
 * Runtime permission requests: [a] the permissions to ask for, [b] told the answer, [d] asks;
 * the static helpers check grants ([b]) and open the app's settings page ([c]).
 */
class PermissionRequest {
    @JvmField
    var a: Array<String> = emptyArray()

    @JvmField
    var b: PermissionUtils.SimpleCallback? = null

    /** Asks for the permissions in [a]; the answer goes to [b]. */
    fun d() {
        val callback = b
        PermissionUtils.permission(*a).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                if (h === this@PermissionRequest) h = null
                callback?.onGranted()
            }

            override fun onDenied() {
                if (h === this@PermissionRequest) h = null
                callback?.onDenied()
            }
        }).request()
    }

    companion object {
        /** The request in progress, if any. */
        @JvmField
        var h: PermissionRequest? = null

        @JvmStatic
        fun b(vararg permissions: String): Boolean = PermissionUtils.isGranted(*permissions)

        @JvmStatic
        fun c() {
            PermissionUtils.launchAppDetailsSettings()
        }
    }
}
