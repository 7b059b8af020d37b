package com.transsion.syvanix_pugc.base.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.transsion.syvanix.ui.fragment.SyvaNixDetailListFragment

/**
 * Hears the home and recent-apps keys (the system-dialogs broadcast) for a short-drama page,
 * through DeviceKeyMonitor1, from [register] until the page unregisters [receiver].
 */
class DeviceKeyMonitor(val context: Context, val fragment: SyvaNixDetailListFragment) {

    var receiver: BroadcastReceiver? = null

    fun register() {
        if (receiver != null) return
        val keyReceiver = DeviceKeyMonitor1(this)
        ContextCompat.registerReceiver(
            context, keyReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        receiver = keyReceiver
    }
}
