package broadcast

import android.content.BroadcastReceiver
import android.content.IntentFilter

/** One registration of an in-process receiver; an unregistered one is marked dead, not removed, while a delivery runs. */
class ReceiverEntry(val filter: IntentFilter, val receiver: BroadcastReceiver) {
    @JvmField
    var dead = false
}
