package app.logcache

import app.logger.Logger2

/** The shared logger, built once from LoggerConfig on first use. */
object LoggerHolder {
    @JvmStatic
    var logger: Logger2? = null
}
