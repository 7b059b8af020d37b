package com.cloud.tornetra.sdk

import android.content.BroadcastReceiver

/**
 * The mini-app broadcast receiver this SDK has registered and the callback waiting for its
 * outcome; BroadcastReceiverReset unregisters the one, tells the other the reason and clears both.
 */
internal object AdLayoutHelper {
    @Volatile
    var receiver: BroadcastReceiver? = null

    @Volatile
    var callback: ((Int) -> Unit)? = null
}
