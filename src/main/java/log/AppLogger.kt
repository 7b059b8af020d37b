package log

/**
 * Log lines of the ad helpers. e(kind, priority, message) logs under the "ad" tag at the given
 * Log priority; log(tag, message, scene) logs at info with the ad scene appended.
 */
object AppLogger {
    private const val TAG = "ad"

    @JvmStatic
    fun e(kind: Int, priority: Int, message: String?) {
        logging.AppLogger.log(kind, priority, TAG, message)
    }

    @JvmStatic
    fun log(tag: String?, message: String?, scene: String?) {
        logging.AppLogger.log(0, android.util.Log.INFO, tag, "$message (scene=$scene)")
    }
}
