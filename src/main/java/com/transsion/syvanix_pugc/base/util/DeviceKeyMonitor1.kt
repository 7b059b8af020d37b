package com.transsion.syvanix_pugc.base.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.work.impl.model.y_2

import com.facebook.biddingkit.logging.f_2
import com.transsion.syvanix_pugc.ui.fragment.SyvaNixDetailListFragment

class DeviceKeyMonitor1(val owner: y_2) :
    BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        when (intent.action) {
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                // A missing reason becomes an empty string, which matches no case and is ignored.
                val reason: String = intent.getStringExtra("reason") ?: ""
                when (reason) {
                    "homekey",  // Home键
                    "recentapps",  // 最近任务列表键
                    "assist",  // 长按Home键
                        -> {
                        // Requires owner.c to be an f_2 whose b is a SyvaNixDetailListFragment;
                        // any other type makes the cast throw.
                        val fragment = (owner.c as f_2).b as SyvaNixDetailListFragment
                        SyvaNixDetailListFragment.handleDeviceKey(fragment)
                    }
                }
            }
        }
    }
}
