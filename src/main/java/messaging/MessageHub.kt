package messaging

import android.os.Handler
import android.os.HandlerThread
import java.util.Stack

/**
 * Collects the ids of the commands this process sends to the server process: each send pushes its
 * id on [stack] from [handler]'s own thread, and a message posted there reports the burst once no
 * command has followed for a while.
 */
class MessageHub private constructor() {

    val handler: Handler = Handler(HandlerThread("ProcessMessenger").apply { start() }.looper)

    /** The ids of the commands sent since the last report, oldest first. */
    val stack = Stack<String>()

    companion object {
        @JvmStatic
        val instance: MessageHub by lazy { MessageHub() }
    }
}
