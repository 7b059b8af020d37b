package app.logger

import android.app.Application
import com.tn.lib.logger.xlog.LogType

/**
 * How the app logs: the sink type, whether debug logging is on for every tag, and the application the
 * diagnostics log directory is found from.
 */
object LoggerConfig {
    @JvmStatic
    var logType: LogType = LogType.TYPE_LOGCAT

    @JvmStatic
    var isDebug: Boolean = false

    @JvmStatic
    var appContext: Application? = null
}
