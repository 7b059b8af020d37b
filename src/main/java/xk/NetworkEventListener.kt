package xk

import android.util.Log
import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

/** One per call: logs how long the call took, and why it failed when it did. */
class NetworkEventListener : EventListener() {
    private var startNanos = 0L

    override fun callStart(call: Call) {
        startNanos = System.nanoTime()
    }

    override fun callEnd(call: Call) {
        Log.d(TAG, "${call.request().url} done in ${elapsedMs()} ms")
    }

    override fun callFailed(call: Call, ioe: IOException) {
        Log.w(TAG, "${call.request().url} failed after ${elapsedMs()} ms: ${ioe.message}")
    }

    private fun elapsedMs(): Long = (System.nanoTime() - startNanos) / 1_000_000

    companion object {
        private const val TAG = "NetworkEventListener"
    }
}
