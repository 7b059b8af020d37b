package unnamed

import android.content.Context

/**
 * One part of the app that the application sets going: init when the app starts, then the
 * memory and shutdown hooks the application passes on.
 */
abstract class BaseModule {
    /** The module's log tag: its class name. */
    val TAG: String
        get() = javaClass.simpleName

    abstract fun init(context: Context)

    /** Runs as the app comes to the foreground (firstTime: the first time since start). */
    open fun initWhenForeground(context: Context, firstTime: Boolean) {
    }

    abstract fun trimMemory(level: Int)

    abstract fun lowMemory()

    abstract fun release()
}
