package app.format

import app.logger.Logger2
import app.logging3.DefaultLogger

/** Hands out the logcat logger. */
object NumberFormatter {
    @JvmStatic
    fun logcatLogger(): Logger2 = DefaultLogger.LAZY_LOGGER.value
}
