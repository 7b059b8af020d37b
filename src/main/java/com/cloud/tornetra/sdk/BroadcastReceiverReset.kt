/*
 * Invoked with a reason code, it unregisters the receiver held in AdLayoutHelper from the
 * application context, clears it, passes the reason to the stored callback once, then clears the
 * callback too, so a repeat call does nothing.
 */
package com.cloud.tornetra.sdk

import android.util.Log
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.sdk.commonutil.util.ContextProvider

internal object BroadcastReceiverReset : (Int) -> Unit {

    private fun unregisterAndNotify(reason: Int) {
        AdLayoutHelper.receiver?.let {
            try {
                ContextProvider.getContext().applicationContext.unregisterReceiver(it)
            } catch (t: Throwable) {
                AdLogger.getInstance().e(
                    "MiniApp",
                    "Failed to unregister broadcast receiver: ${Log.getStackTraceString(t)}"
                )
            }
        }
        AdLayoutHelper.receiver = null
        AdLayoutHelper.callback?.invoke(reason)
        AdLayoutHelper.callback = null
    }

    override fun invoke(reason: Int) {
        unregisterAndNotify(reason)
    }

}
