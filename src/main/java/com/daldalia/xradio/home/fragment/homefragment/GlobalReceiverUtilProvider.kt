package com.daldalia.xradio.home.fragment.homefragment

import unnamed.GlobalBroadcastReceiver as GlobalReceiverUtil

/**
 * Supplies the [GlobalReceiverUtil] instance for HomeFragment's lazy mGlobalReceiverUtil.
 */
internal object GlobalReceiverUtilProvider : () -> GlobalReceiverUtil {
    override fun invoke(): GlobalReceiverUtil {
        // The lazy delegate calls this once; later reads reuse its first result.
        return GlobalReceiverUtil.getInstance()
    }
}
