package prefs

import android.content.SharedPreferences
import java.util.ArrayDeque

/**
 * A queue of strings kept in shared preferences under [queueKey], the items joined by
 * [itemSeparator] (each item followed by it). The stored items are read back when the queue is
 * made; DispatchRunnable 16 writes the queue out, holding the queue's monitor.
 */
class PreferenceQueue(
    val preferences: SharedPreferences,
    val queueKey: String,
    val itemSeparator: String,
) {
    val queue: ArrayDeque<String> = ArrayDeque()

    init {
        preferences.getString(queueKey, "")
            ?.split(itemSeparator)
            ?.filter { it.isNotEmpty() }
            ?.forEach { queue.add(it) }
    }
}
