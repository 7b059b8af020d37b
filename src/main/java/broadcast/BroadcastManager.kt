package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import task.ReportingTask

/**
 * Broadcasts inside the app's process: the registered receivers (their map is also the lock) and
 * the broadcasts waiting for the main-thread handler to deliver them.
 */
class BroadcastManager(context: Context) {
    @JvmField
    val context: Context = context.applicationContext

    @JvmField
    val receivers = HashMap<BroadcastReceiver, ArrayList<ReceiverEntry>>()

    @JvmField
    val pendingBroadcasts = ArrayList<ReportingTask>()
}
