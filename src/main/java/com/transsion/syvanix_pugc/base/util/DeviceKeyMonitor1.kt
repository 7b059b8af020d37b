/*
 * Receives the system-dialogs-closing broadcast. When its reason extra is the home key, the recent
 * apps key or a long press of home, it hands the owner's fragment to
 * SyvaNixDetailListFragment.handleDeviceKey; other actions and reasons are ignored.
 */
package com.transsion.syvanix_pugc.base.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.transsion.syvanix.ui.fragment.SyvaNixDetailListFragment

class DeviceKeyMonitor1(val owner: DeviceKeyMonitor) :
    BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        when (intent.action) {
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                // A missing reason becomes an empty string, which matches no branch.
                val reason: String = intent.getStringExtra("reason") ?: ""
                when (reason) {
                    "homekey",  // Home键
                    "recentapps",  // 最近任务列表键
                    "assist",  // 长按Home键
                        -> {
                        val fragment = owner.fragment
                        SyvaNixDetailListFragment.handleDeviceKey(fragment)
                    }
                }
            }
        }
    }
}
