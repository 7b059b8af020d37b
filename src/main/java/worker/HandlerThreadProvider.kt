package worker

import android.os.HandlerThread

/**
 * Makes the background thread a handler runs on, for use with `lazy`: each call gives a new,
 * not yet started thread named after [kind].
 */
class HandlerThreadProvider(private val kind: Int) : () -> HandlerThread {
    override fun invoke(): HandlerThread = HandlerThread("worker-$kind")
}
