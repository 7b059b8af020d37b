package unnamed

import android.content.Context
import android.util.Log

/**
 * Keeps the process state of the app: whether it is in the foreground, and whether it asked to
 * be kept alive after its last screen closed (the FM player may still be playing then).
 */
object ProcessStateManager {

    private const val TAG = "ProcessStateManager"

    private var appContext: Context? = null
    private var debug = false

    var isForeground = false
        private set

    var keepAlive = false

    fun init(context: Context, debug: Boolean) {
        appContext = context.applicationContext
        this.debug = debug
    }

    fun onAppForeground(context: Context) {
        if (appContext == null) appContext = context.applicationContext
        if (!isForeground && debug) Log.d(TAG, "app in foreground")
        isForeground = true
        keepAlive = false
    }

    fun onAppBackground(context: Context) {
        if (appContext == null) appContext = context.applicationContext
        if (isForeground && debug) Log.d(TAG, "app in background, keepAlive=$keepAlive")
        isForeground = false
    }
}
