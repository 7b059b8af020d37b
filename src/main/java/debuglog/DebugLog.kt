package debuglog

import android.util.Log
import java.util.ArrayDeque

/**
 * Keeps the last lines logged through it, so a failure can dump what led up to it. [force] also
 * writes the line to logcat at once.
 */
object DebugLog {
    private const val MAX_LINES = 200
    private val lines = ArrayDeque<String>()

    @JvmStatic
    fun log(tag: String, msg: String, force: Boolean) {
        synchronized(lines) {
            if (lines.size >= MAX_LINES) lines.removeFirst()
            lines.addLast("$tag: $msg")
        }
        if (force) Log.i(tag, msg)
    }

    /** Writes the kept lines to logcat, oldest first, and clears them. */
    @JvmStatic
    fun dump() {
        val snapshot = synchronized(lines) { lines.toList().also { lines.clear() } }
        snapshot.forEach { Log.d("DebugLog", it) }
    }
}
