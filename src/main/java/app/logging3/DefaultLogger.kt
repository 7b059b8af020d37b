/*
 * Sends log calls to Android's Log, gated per call by isLoggable on either the fixed tag or the
 * given category. Debug output goes to Log.e, infoFormat to Log.w, warnFormat to Log.e and
 * errorFormat to Log.v. verbose, info, verboseFormat and debugFormat check the gate but write
 * nothing.
 */
package app.logging3

import android.util.Log
import app.logger.LoggerConfig
import app.logger.Logger2

internal class DefaultLogger : Logger2 {
    companion object {
        private const val LOG_TAG = "DefaultTag"

        /**
         * One shared instance is created on first access under a lock.
         */
        internal val LAZY_LOGGER: Lazy<DefaultLogger> =
            lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED) { DefaultLogger() }

        /**
         * When LoggerConfig.isDebug is true, Log.isLoggable is not consulted.
         */
        @JvmStatic
        fun isLoggable(tag: String) = LoggerConfig.isDebug || Log.isLoggable(tag, Log.DEBUG)
    }
    override fun verbose(msg: String) {
        isLoggable(LOG_TAG)
    }
    override fun debug(msg: String) {
        if (!isLoggable(LOG_TAG)) return
        Log.e(LOG_TAG, msg)
    }
    override fun info(msg: String) {
        if (!isLoggable(LOG_TAG)) return
    }


    override fun verboseFormat(category: String, vararg logParams: String) {
        if (!isLoggable(category)) return
        logParams.joinToString(separator = " , ")
    }

    override fun debugFormat(category: String, vararg logParams: String) {
        if (!isLoggable(category)) return
        val stream = logParams.joinToString(separator = " , ")
    }

    override fun infoFormat(category: String, vararg logParams: String) {
        if (!isLoggable(category)) return
        val stream = logParams.joinToString(separator = " , ")
        Log.w(category, stream)
    }

    override fun warnFormat(category: String, vararg logParams: String) {
        if (!isLoggable(category)) return
        val stream = logParams.joinToString(separator = " , ")
        Log.e(category, stream)
    }

    override fun errorFormat(category: String, vararg logParams: String) {
        if (!isLoggable(category)) return
        // Parameters are joined with " , ", so ("a", "b") becomes "a , b".
        val stream = logParams.joinToString(separator = " , ")
        Log.v(category, stream)
    }
}
