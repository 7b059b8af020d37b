package lottielog

import android.util.Log

/**
 * The animation loader's logger. Debug calls carry no message and log nothing; a warning is
 * written to the log once per distinct message.
 */
object LottieLogger {
    private const val TAG = "LOTTIE"
    private val warned = HashSet<String>()

    @JvmStatic
    fun debug() {
    }

    @JvmStatic
    fun warning(message: String) {
        synchronized(warned) {
            if (!warned.add(message)) return
        }
        Log.w(TAG, message)
    }
}
