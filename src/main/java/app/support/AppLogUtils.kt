/*
 * Static helpers cover logging, Media3 load-error handling, OkHttp responses and headers,
 * typefaces, curve interpolation and heartbeat analytics. The instance side implements several
 * callback interfaces. Every tagged log call passes its tag through toLogTag. It then writes
 * either to NumberFormatter.logcatLogger() or to the shared LoggerHolder.logger. The first call
 * that needs the shared logger fills it from getLogger(), and later calls reuse it. The load-error
 * helpers read LoadErrorInfo.exception to choose a fallback or a delay. Several instance overrides
 * do nothing or delegate to companion methods, and variant only changes toString.
 */
package app.support

import android.graphics.Typeface
import android.net.Uri
import android.util.Log

import androidx.compose.ui.text.font.TypefaceFactory
import androidx.compose.ui.text.font.FontStyles
import androidx.compose.ui.text.font.FontWeightValue
import androidx.compose.ui.text.font.PlatformFontFamily
import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackOptions
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackSelection
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo

import com.google.android.datatransport.runtime.SafeExecutor
import com.google.android.exoplayer2.upstream.ParsingLoadable
import java.io.InputStream
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.tasks.OnSuccessListener
import com.tn.lib.logger.xlog.LogType
import com.transsion.mb.config.manager.ConfigBean
import com.transsion.base.deps.player.heartbeat.HeartbeatSessionState
import app.config3.Logs
import app.logger.Logger2
import app.logger.LoggerConfig
import app.logging3.DiagnosticsLogger
import app.analytics4.AnalyticsReporter
import app.ad.filter.CacheFileFilter
import app.callback3.OnPositionListener
import listing.ListItemHost
import app.supplier.Supplier
import app.logcache.LoggerHolder
import app.format.NumberFormatter
import app.remoteconfig.ConfigManager
import functional2.Consumer

import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.io.Serializable
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.Executors

import okhttp3.Response

class AppLogUtils(@JvmField val variant: Int) : TypefaceFactory, OnSuccessListener<Void>, ListItemHost, Consumer,
    CacheFileFilter, ParsingLoadable.Parser<Any>, OnPositionListener, Supplier {

    companion object {

        /**
         * Joined to every tag by Logs.join in toLogTag, so it uses part of the 23-character limit
         * before the caller's tag does.
         */
        private const val PRECOMPACT_API_PREFIX = "MB_"

        /**
         * Three routes, in order. A tag already loggable at DEBUG goes to the logcat logger's
         * infoFormat, whatever useLoggerConfig is. Otherwise, useLoggerConfig false uses the
         * logcat logger's errorFormat. Only true reaches the shared logger, which getLogger()
         * creates if it is still null.
         */
        @JvmStatic
        fun logDebug(tag: String, msg: String, useLoggerConfig: Boolean) {
            if (Log.isLoggable(toLogTag(tag), Log.DEBUG)) {
                NumberFormatter.logcatLogger().infoFormat(toLogTag(tag), msg)
                return
            }
            if (!useLoggerConfig) {
                NumberFormatter.logcatLogger().errorFormat(toLogTag(tag), msg)
                return
            }
            if (LoggerHolder.logger == null) {
                LoggerHolder.logger = getLogger()
            }
            LoggerHolder.logger?.errorFormat(toLogTag(tag), msg)
        }

        /**
         * The shared logger is used only when useLoggerConfig is true and the tag is not loggable
         * at DEBUG. In every other case shouldLog sends infoFormat to the logcat logger.
         */
        @JvmStatic
        fun logDebugIfEnabled(tag: String, msg: String, useLoggerConfig: Boolean) {
            if (shouldLog(tag, useLoggerConfig)) {
                NumberFormatter.logcatLogger().infoFormat(toLogTag(tag), msg)
                return
            }
            if (LoggerHolder.logger == null) {
                LoggerHolder.logger = getLogger()
            }
            LoggerHolder.logger?.infoFormat(toLogTag(tag), msg)
        }

        // Piecewise linear lookup of |v| in xArray, mirrored by the sign of v.
        @JvmStatic
        fun interpolate(v: Float, xArray: FloatArray, yArray: FloatArray): Float {
            val x = Math.abs(v)
            val direction = Math.signum(v)
            // xArray must be non-empty, sorted ascending and no longer than yArray, because
            // binarySearch and the index reads depend on it. An exact hit returns its y value with
            // v's sign.
            val i = Arrays.binarySearch(xArray, x)
            if (i >= 0) {
                return direction * yArray[i]
            }
            // On a miss, binarySearch returns -(insertionPoint) - 1. Example: xArray [0, 10, 20],
            // yArray [0, 5, 20] and v = -15 give -3, so rightIndex is 2, leftIndex is 1, b is 0.5
            // and the result is -(15 * 0.5 + 5) = -12.5.
            val rightIndex = -(i + 1)
            val leftIndex = rightIndex - 1
            // Beyond the last point, the value follows the line from the origin through that
            // point. v already carries its sign, so direction is not applied; v = 30 above gives
            // 20 / 20 * 30 = 30.
            if (leftIndex >= xArray.size - 1) {
                val xLast = xArray[xArray.size - 1]
                val yLast = yArray[xArray.size - 1]
                return if (xLast != 0.0f) yLast / xLast * v else 0.0f
            }

            var xLeft = 0.0f
            var xRight: Float
            var yLeft = 0.0f
            var yRight: Float
            // Below the first point, the segment starts at (0, 0), taken from the initial zeros of
            // xLeft and yLeft.
            if (leftIndex == -1) {
                xRight = xArray[0]
                yRight = yArray[0]
            } else {
                xLeft = xArray[leftIndex]
                xRight = xArray[rightIndex]
                yLeft = yArray[leftIndex]
                yRight = yArray[rightIndex]
            }
            // Equal x neighbours would divide by zero, so b becomes 0 and yLeft is returned. The
            // clamp keeps b within 0 to 1.
            val b = if (xLeft == xRight) 0.0f else (x - xLeft) / (xRight - xLeft)
            val f = yRight - yLeft
            return direction * (f * Math.max(0.0f, Math.min(1.0f, b)) + yLeft)
        }

        @JvmStatic
        fun stripResponseBody(response: Response?): Response? {
            // Rebuilds the response without its body. A null response or one without a body is
            // returned unchanged.
            return if (response?.body != null) {
                val builder = response.newBuilder()
                builder.body(null)
                builder.build()
            } else response
        }

        /**
         * Tags are capped at 23 characters, the length Log.isLoggable accepts on older Android
         * releases. Two long tags that share their first 23 characters therefore log under the
         * same tag.
         */
        @JvmStatic
        fun toLogTag(tag: String?): String {
            val precatFormat = Logs.join(PRECOMPACT_API_PREFIX, tag)
            return if (precatFormat.length <= 23) {
                precatFormat
            } else {
                precatFormat.substring(0, 23)
            }
        }

        @JvmStatic
        fun createTypeface(familyName: String?, weight: FontWeightValue, style: Int): Typeface {
            // Style 0 with weight FontWeightValue.f and no family name reuses Typeface.DEFAULT without
            // creating a new typeface.
            if (FontStyles.a(style, 0) && weight == FontWeightValue.f && familyName.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }

            // An empty but non-null familyName that misses the shortcut is still passed to
            // Typeface.create by name. Only null falls back to the Typeface.DEFAULT base.
            val baseTypeface = if (familyName != null) {
                Typeface.create(familyName, Typeface.NORMAL)
            } else {
                Typeface.DEFAULT
            }

            // The named base is always built as NORMAL. Then weight.a and FontStyles.a(style, 1)
            // go to the three-argument Typeface.create on that base.
            return Typeface.create(baseTypeface, weight.a, FontStyles.a(style, 1))
        }

        /**
         * Follows logDebug's order, but both lower routes call debugFormat. useLoggerConfig
         * defaults to false, so a two-argument call stays on the logcat logger.
         */
        @JvmStatic
        fun logError(tag: String, msg: String, useLoggerConfig: Boolean = false) {
            if (Log.isLoggable(toLogTag(tag), Log.DEBUG)) {
                NumberFormatter.logcatLogger().infoFormat(toLogTag(tag), msg)
                return
            }
            if (!useLoggerConfig) {
                NumberFormatter.logcatLogger().debugFormat(toLogTag(tag), msg)
                return
            }
            if (LoggerHolder.logger == null) {
                LoggerHolder.logger = getLogger()
            }
            LoggerHolder.logger?.debugFormat(toLogTag(tag), msg)
        }

        // The short names most callers use: log and d write like logError's tagged form, log(msg) like logInfo.
        @JvmStatic
        fun log(tag: String, msg: String, useLoggerConfig: Boolean) = logError(tag, msg, useLoggerConfig)

        @JvmStatic
        fun log(msg: String, useLoggerConfig: Boolean) = logInfo(msg, useLoggerConfig)

        @JvmStatic
        fun d(tag: String, msg: String, useLoggerConfig: Boolean) = logError(tag, msg, useLoggerConfig)

        /**
         * Untagged, so there is no isLoggable check. useLoggerConfig alone picks the logcat logger
         * or the shared one, and either one receives info(msg).
         */
        @JvmStatic
        fun logFatal(msg: String, useLoggerConfig: Boolean) {
            if (!useLoggerConfig) {
                NumberFormatter.logcatLogger().info(msg)
                return
            }
            if (LoggerHolder.logger == null) {
                LoggerHolder.logger = getLogger()
            }
            LoggerHolder.logger?.info(msg)
        }

        /**
         * Follows logDebug's order, and Log.getStackTraceString(e) is passed as an extra format
         * argument after msg. The logcat route without config uses verboseFormat, while the shared
         * logger uses debugFormat.
         */
        @JvmStatic
        fun logErrorThrowable(
            e: Throwable,
            tag: String?,
            useLoggerConfig: Boolean,
            msg: String
        ) {
            if (Log.isLoggable(toLogTag(tag), Log.DEBUG)) {
                NumberFormatter.logcatLogger().infoFormat(toLogTag(tag), msg, Log.getStackTraceString(e))
                return
            }
            if (!useLoggerConfig) {
                NumberFormatter.logcatLogger().verboseFormat(toLogTag(tag), msg, Log.getStackTraceString(e))
                return
            }
            if (LoggerHolder.logger == null) {
                LoggerHolder.logger = getLogger()
            }
            LoggerHolder.logger?.debugFormat(toLogTag(tag), msg, Log.getStackTraceString(e))
        }

        /**
         * Routed like logDebugIfEnabled through shouldLog, with warnFormat on both loggers.
         */
        @JvmStatic
        fun logWarning(tag: String, msg: String, useLoggerConfig: Boolean) {
            if (shouldLog(tag, useLoggerConfig)) {
                NumberFormatter.logcatLogger().warnFormat(toLogTag(tag), msg)
                return
            }
            if (LoggerHolder.logger == null) {
                LoggerHolder.logger = getLogger()
            }
            LoggerHolder.logger?.warnFormat(toLogTag(tag), msg)
        }

        /**
         * Same untagged routing as logFatal, writing with debug(msg).
         */
        @JvmStatic
        fun logInfo(msg: String, useLoggerConfig: Boolean) {
            if (!useLoggerConfig) {
                NumberFormatter.logcatLogger().debug(msg)
                return
            }
            if (LoggerHolder.logger == null) {
                LoggerHolder.logger = getLogger()
            }
            LoggerHolder.logger?.debug(msg)
        }

        /**
         * Routed like logWarning, with the stack trace string added after msg.
         */
        @JvmStatic
        fun logWarningThrowable(
            e: Throwable,
            tag: String?,
            useLoggerConfig: Boolean,
            msg: String
        ) {
            if (shouldLog(tag, useLoggerConfig)) {
                NumberFormatter.logcatLogger().warnFormat(toLogTag(tag), msg, Log.getStackTraceString(e))
                return
            }
            if (LoggerHolder.logger == null) {
                LoggerHolder.logger = getLogger()
            }
            LoggerHolder.logger?.warnFormat(toLogTag(tag), msg, Log.getStackTraceString(e))
        }

        /**
         * Only an InvalidResponseCodeException with code 403, 404, 410, 416, 500 or 503 picks a
         * fallback. Type 1 is tried first, with a 300000 ms (five minute) exclusion, then type 2
         * with 60000 ms (one minute). Every other case returns null.
         */
        @JvmStatic
        fun getRetryPolicy(
            availRequestPolicy: FallbackOptions,
            loadErrorInfo: LoadErrorInfo
        ): FallbackSelection? {
            val cause = loadErrorInfo.exception

            if (cause is HttpDataSource.InvalidResponseCodeException) {
                val responseCode = cause.responseCode

                if (
                    responseCode == 403 ||
                    responseCode == 404 ||
                    responseCode == 410 ||
                    responseCode == 416 ||
                    responseCode == 500 ||
                    responseCode == 503
                ) {
                    if (availRequestPolicy.isFallbackAvailable(1)) {
                        return FallbackSelection(1, 300000L)
                    }
                    if (availRequestPolicy.isFallbackAvailable(2)) {
                        return FallbackSelection(2, 60000L)
                    }
                    return null
                }
            }
            return null
        }

        /**
         * Reads LoggerConfig.logType at call time. Callers here store the result in
         * LoggerHolder.logger, so a later change to logType does not replace a logger already
         * stored there.
         */
        @JvmStatic
        fun getLogger(): Logger2 {
            val type = LoggerConfig.logType
            return when (type) {
                LogType.TYPE_LOGCAT -> NumberFormatter.logcatLogger()
                LogType.TYPE_XLOG -> DiagnosticsLogger.LAZY_LOGGER.value
            }
        }

        /**
         * Parser errors, missing files, cleartext refusals, unexpected loader errors and
         * out-of-range positions return the fixed constant below, whatever errorCount is. Every
         * other cause gets Logs.boundedDelay over errorCount with 1, 1000 and 5000.
         */
        @JvmStatic
        fun getRetryDelay(loadErrorInfo: LoadErrorInfo): Long {
            val cause = loadErrorInfo.exception
            return if (cause is ParserException
                || cause is FileNotFoundException
                || cause is HttpDataSource.CleartextNotPermittedException
                || cause is Loader.UnexpectedLoaderException
                || DataSourceException.isCausedByPositionOutOfRange(cause)
            ) {
                -9223372036854775807L
            } else {
                Logs.boundedDelay(loadErrorInfo.errorCount, 1, 1000, 5000).toLong()
            }
        }

        /**
         * Same untagged routing as logFatal, writing with verbose(msg).
         */
        @JvmStatic
        fun logVerbose(msg: String, useLoggerConfig: Boolean) {
            if (!useLoggerConfig) {
                NumberFormatter.logcatLogger().verbose(msg)
                return
            }
            if (LoggerHolder.logger == null) {
                LoggerHolder.logger = getLogger()
            }
            LoggerHolder.logger?.verbose(msg)
        }

        /**
         * Routed like logDebug, but the elements of msg are spread as separate format arguments.
         * Both lower routes use verboseFormat.
         */
        @JvmStatic
        fun logDebugArgs(tag: String, msg: Array<String>, useLoggerConfig: Boolean) {
            if (Log.isLoggable(toLogTag(tag), Log.DEBUG)) {
                NumberFormatter.logcatLogger().infoFormat(toLogTag(tag), *msg)
                return
            }
            if (!useLoggerConfig) {
                NumberFormatter.logcatLogger().verboseFormat(toLogTag(tag), *msg)
                return
            }
            if (LoggerHolder.logger == null) {
                LoggerHolder.logger = getLogger()
            }
            LoggerHolder.logger?.verboseFormat(toLogTag(tag), *msg)
        }

        /**
         * Case-insensitive, so "transfer-encoding" returns false and "Content-Type" returns true.
         * A null name matches none of the eight names and returns true.
         */
        @JvmStatic
        fun isNotHopByHop(headerName: String?): Boolean {
            return !"Connection".equals(headerName, true) &&
                    !"Keep-Alive".equals(headerName, true) &&
                    !"Proxy-Authenticate".equals(headerName, true) &&
                    !"Proxy-Authorization".equals(headerName, true) &&
                    !"TE".equals(headerName, true) &&
                    !"Trailers".equals(headerName, true) &&
                    !"Transfer-Encoding".equals(headerName, true) &&
                    !"Upgrade".equals(headerName, true)
        }

        /**
         * True means the caller writes straight to the logcat logger. isLoggable is evaluated only
         * when useLoggerConfig is true.
         */
        @JvmStatic
        fun shouldLog(tag: String?, useLoggerConfig: Boolean): Boolean {
            return !useLoggerConfig || Log.isLoggable(toLogTag(tag), Log.DEBUG)
        }

        @JvmStatic
        fun reportHeartbeat(
            state: HeartbeatSessionState
        ) {
            val map = HashMap<String, String>(3)
            val sessionIdEx = state.sessionIdEx
            map.put("session_id_ex", sessionIdEx)
            map.put("play_duration", state.playDurationMs.toString())
            val processStatus = state.reportProcessStatus
            // reportProcessStatus, when it is present, takes priority over isInBackground. As a
            // result, the isInBackground value logged below can differ from the value sent.
            map.put("isInBackground", if (processStatus != null) processStatus.toString() else state.isInBackground.toString())

            val isFm = state.isFm
            // FM sessions report fm_play_heartbeat under fm_player, and all others report
            // play_heartbeat under /home/content_player, with the same three-key map.
            if (isFm) {
                AnalyticsReporter.reportEvent("fm_player", "fm_play_heartbeat", map)
            } else {
                AnalyticsReporter.reportEvent("/home/content_player", "play_heartbeat", map)
            }
            // The log line shows stepDuration, not the reported playDurationMs. It goes through
            // logError with useLoggerConfig false, so it reaches only the logcat logger.
            val log = "reportHeartbeat isFm=$isFm session=$sessionIdEx duration=${state.stepDuration} isInBackground=${state.isInBackground}"
            logError("HeartbeatReporter", log, false)
        }
    }

    /**
     * Only the first line is read and given to Util.parseXsDateTime, which returns milliseconds
     * since the epoch. Later lines are ignored.
     */
    override fun parse(uri: Uri, inputStream: InputStream): Any {
        return Util.parseXsDateTime(BufferedReader(InputStreamReader(inputStream)).readLine())
    }

    /**
     * Discards every value; with variant 22, toString names this instance EmptyConsumer.
     */
    override fun accept(o: Any?) {
    }

    /**
     * This filter rejects every file.
     */
    override fun accept2(file: File): Boolean {
        return false
    }

    /**
     * Passes familyName.a as the name. f below passes null, so it can reach the Typeface.DEFAULT
     * shortcut.
     */
    override fun c(
        familyName: PlatformFontFamily,
        weight: FontWeightValue,
        style: Int
    ): Typeface {
        return createTypeface(familyName.a, weight, style)
    }

    /**
     * Codes without an entry, such as 9, map to an empty name, and resultName is used only in the
     * log call below.
     */
    fun onResult(resultCode: Int, diagnostics: Serializable?) {
        val resultName = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only the failure results carry a throwable to log.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            // For codes 6 to 8, diagnostics must be null or a Throwable, because the cast throws
            // ClassCastException for any other Serializable.
            Log.e("ProfileInstaller", resultName, diagnostics as Throwable?)
        }
    }

    override fun onProgressChanged(
        progress: Int,
        seekBarProgressChanged: Long
    ) {
    }

    override fun f(
        weight: FontWeightValue,
        style: Int
    ): Typeface {
        return createTypeface(null, weight, style)
    }

    /**
     * Each call builds a new single-thread executor, so repeated calls do not share a thread.
     */
    override fun get(): Any {
        return SafeExecutor(Executors.newSingleThreadExecutor())
    }

    override fun onSuccess(o: Void?) {
    }

    /**
     * Every dataType other than 7, including unknown ones, gets three.
     */
    fun getMinRetryCount(dataType: Int): Int {
        return if (dataType == 7) 6 else 3
    }

    /**
     * Variants other than 22 use the default Any.toString.
     */
    override fun toString(): String {
        return when (variant) {
            22 -> "EmptyConsumer"
            else -> super.toString()
        }
    }

    /**
     * Returns null when no ConfigBean exists for shorts_unlock_config. Otherwise it returns
     * configValue, after passing it to SdkHelpers.y.
     */
    fun getUnlockConfig(): String? {
        val logSession = "getUnlockConfig config："
        val configBean: ConfigBean? = ConfigManager.getInstance().getConfig("shorts_unlock_config", true)
        val configValue = configBean?.configValue()
        com.cloud.tornetra.sdk.SdkHelpers.y(logSession, configValue, "SyvaNix", false)
        return configValue
    }
}
