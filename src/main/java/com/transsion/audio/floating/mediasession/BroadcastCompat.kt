package com.transsion.audio.floating.mediasession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Registers a receiver of system broadcasts the way API 33+ asks: with an explicit export flag
 * (not exported, since only the system sends them).
 */
object BroadcastCompat {
    @JvmStatic
    fun registerBroadcast(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
