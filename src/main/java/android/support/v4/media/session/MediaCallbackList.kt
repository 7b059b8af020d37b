package android.support.v4.media.session

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The media callbacks that follow the local FM playback: they are paused, resumed and disposed of
 * with it (the actions are handed in, one call per registered callback).
 */
object MediaCallbackList {
    private val callbacks = CopyOnWriteArrayList<MediaCallback>()

    fun add(callback: MediaCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun remove(callback: MediaCallback) {
        callbacks.remove(callback)
    }

    /** Runs [action] on every registered callback. */
    fun a(action: (Any?) -> Any?) {
        for (callback in callbacks) {
            action(callback)
        }
    }
}
