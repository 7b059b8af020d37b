/*
 * Groups unrelated helpers behind one abstract class: font loading and style matching, HTTP
 * status-line parsing, playback route selection, bit tests on two floats packed into a Long,
 * delayed toasts, keyed API calls, and resumable byte-range downloads. Subclasses supply the two
 * abstract typeface factories, while the shared instance code copies font data to a temporary file
 * and scores candidate fonts against a requested style. Companion state is process-wide:
 * application and toastHandler must be assigned before the toast helpers run, and
 * CategoryConstants.storedKey is filled lazily by whichever keyed call runs first. downloadRange
 * writes each range into the task file at its own offset and stores its progress through
 * saveRangeProgress, so a later call starts from the saved progress instead of the range start.
 */
package com.facebook.biddingkit.logging

import account.AdIdServiceProxy
import account.BinderConnection
import account.VerifyRequester
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.core.provider.FontsContractCompat
import download.report.AppLog
import category.CategoryConstants
import com.blankj.utilcode.util.CommonUtils
import com.google.android.exoplayer2.source.rtsp.TaggedRunnable
import com.transsion.ad.ps.distribute.copyRawResource
import com.transsion.ad.ps.distribute.copyStreamToFile
import com.transsion.ad.ps.distribute.createTempFontFile
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.core.DownloadExecutor
import com.transsion.base.download.core.FileListDownloadTaskImpl
import com.transsion.base.download.core.FileDownloadTaskImpl
import com.transsion.base.download.core.TaskRangeCallback
import com.transsion.base.download.db.DownloadRangeBean
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.db.DownloadTaskDao as DownloadTaskDaoImpl
import com.transsion.base.widgets.toast.core.ToastHandler
import com.transsion.player.enum_.PlayMimeType
import com.transsion.player.fm.FMPlaybackRouteResolver
import com.transsion.subtitle_download.task.TaskHelper
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry as FontFamilyEntry
import http.StatusLine
import okhttp3.Protocol
import okhttp3.RequestBody
import app.reflect.SuppressedExceptionsCompat
import app.player2.PlaybackRoute
import app.build.version.AndroidSdkVersion
import syvanix.SyvaNixApi
import app.player5.MediaSource
import app.support.AppLogUtils
import app.toast2.ToastConfig
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

abstract class AppUtils {
    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(i: Int)

    abstract fun createFromResourceInfo(context: Context?, info: FontFamilyEntry, resources: Resources?, style: Int): Typeface?

    abstract fun createFromFontInfos(context: Context?, fontInfos: Array<FontsContractCompat.FontInfo>, style: Int): Typeface?

    open fun loadTypefaceFromStream(context: Context, inputStream: InputStream): Typeface? {
        // A null temp file ends the call before any copying. The finally block deletes the temp
        // file on every exit after that, including the early null return inside try and any caught
        // RuntimeException.
        val tmpFile = createTempFontFile(context) ?: return null
        return try {
            if (!copyStreamToFile(tmpFile, inputStream)) {
                return null
            }
            Typeface.createFromFile(tmpFile.path)
        } catch (ex: RuntimeException) {
            null
        } finally {
            tmpFile.delete()
        }
    }

    /**
     * Mirrors loadTypefaceFromStream but copies a raw resource. A null resources makes the !!
     * throw a NullPointerException, which is a RuntimeException, so it is caught and the call
     * returns null after the temp file is deleted.
     */
    open fun loadTypefaceFromResource(context: Context, resources: Resources?, id: Int, file: String?, style: Int): Typeface? {
        val tmpFile = createTempFontFile(context) ?: return null
        return try {
            if (!copyRawResource(tmpFile, resources!!, id)) {
                return null
            }
            Typeface.createFromFile(tmpFile.path)
        } catch (ex: RuntimeException) {
            null
        } finally {
            tmpFile.delete()
        }
    }

    /**
     * Throws on every call; only an override may return a typeface.
     */
    open fun createFontWithFallback(context: Context?, fontInfoList: List<FontsContractCompat.FontInfo>?, targetStyle: Int): Typeface? = throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")

    open fun selectBestFontMatch(fontInfos: Array<FontsContractCompat.FontInfo>, style: Int): FontsContractCompat.FontInfo? {
        AppLogUtils(25)
        // Style bit 1 requests bold (weight 700, otherwise 400) and bit 2 requests italic, so
        // style 3 asks for weight 700 italic.
        val targetWeight = if ((style and 1) == 0) 400 else 700
        val wantItalic = (style and 2) != 0
        var best: FontsContractCompat.FontInfo? = null
        var bestScore = Int.MAX_VALUE
        for (font in fontInfos) {
            // Each point of weight difference costs twice as much as an italic mismatch. For style
            // 3, a weight 700 upright font scores 1 and a weight 600 italic font scores 200, so
            // the upright bold font wins.
            val score = abs(font.weight - targetWeight) * 2 + if (font.isItalic == wantItalic) 0 else 1
            // The strict comparison keeps the earliest of tied fonts, and an empty array returns
            // null.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    companion object {
        /**
         * Must be assigned before showToastById runs, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var application: Application

        @Synchronized
        @JvmStatic
        fun isReady() = initialized

        @JvmStatic
        fun isHttpUrl(url: String): Boolean {
            // The comparison is case-sensitive; resolvePlaybackSource lowercases the URL before
            // calling it.
            return url.startsWith("http://") || url.startsWith("https://")
        }

        @JvmField
        var initialized = false

        /**
         * Must be assigned before showToast runs; it receives every toast message.
         */
        lateinit var toastHandler: ToastHandler

        lateinit var sharedInstance: ToastConfig

        @JvmStatic
        fun parseStatusLine(statusLine: String): StatusLine {
            val codeStart: Int
            val protocol: Protocol
            // For "HTTP/1.1 200 OK", the character at index 7 selects the minor version, index 8
            // must be a space, and the code starts at index 9.
            if (statusLine.startsWith("HTTP/1.")) {
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                protocol = when (statusLine[7] - '0') {
                    0 -> Protocol.HTTP_1_0
                    1 -> Protocol.HTTP_1_1
                    else -> throw ProtocolException("Unexpected status line: $statusLine")
                }
                codeStart = 9
            } else if (statusLine.startsWith("ICY ")) {
                protocol = Protocol.HTTP_1_0
                codeStart = 4
            } else {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            if (statusLine.length < codeStart + 3) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // Three characters are parsed as the code, and any non-numeric text is rethrown as
            // ProtocolException, so "HTTP/1.1 2x0" fails.
            val code = try {
                statusLine.substring(codeStart, codeStart + 3).toInt()
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            var message = ""
            // A line that ends right after the code yields an empty message. If more follows, a
            // space must separate it, so "HTTP/1.1 200OK" throws while "HTTP/1.1 200 OK" yields
            // message "OK".
            if (statusLine.length > codeStart + 3) {
                if (statusLine[codeStart + 3] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                message = statusLine.substring(codeStart + 4)
            }
            return StatusLine(protocol, code, message)
        }

        @JvmStatic
        fun resolvePlaybackSource(mediaSource: MediaSource): PlaybackRoute {
            // A blank cacheKey falls back to url, and the chosen string is both matched and
            // returned as the playback URI.
            val playbackUrl = mediaSource.cacheKey?.takeIf(String::isNotBlank) ?: mediaSource.url
            val currentType = mediaSource.mimeType
            // A declared DASH or HLS type is kept. Any other type is replaced only when the
            // lowercased URL ends in .mpd or .m3u8, so "A.M3U8" becomes HLS.
            val mimeType = when {
                currentType == PlayMimeType.DASH -> PlayMimeType.DASH
                currentType == PlayMimeType.HLS -> PlayMimeType.HLS
                playbackUrl.lowercase().endsWith(".mpd") -> PlayMimeType.DASH
                playbackUrl.lowercase().endsWith(".m3u8") -> PlayMimeType.HLS
                else -> null
            }

            // Writes the resolved type back into the caller's MediaSource, and leaves its mimeType
            // untouched when nothing matched.
            if (mimeType != null) {
                mediaSource.mimeType = mimeType
            }

            val rawStream = mediaSource.isPreloaded.not()
                && playbackUrl.lowercase().run {
                    isHttpUrl(this) && (endsWith(".aac") || endsWith(".mp3"))
                }
            // A stream type takes priority over the preloaded flag, so a preloaded HLS source
            // still gets RADIO_STREAM.
            val routeType = when {
                mimeType != null -> FMPlaybackRouteResolver.PlaybackRouteType.RADIO_STREAM
                mediaSource.isPreloaded -> FMPlaybackRouteResolver.PlaybackRouteType.RADIO_DIRECT
                else -> FMPlaybackRouteResolver.PlaybackRouteType.NORMAL_AUDIO
            }
            return PlaybackRoute(
                playbackUri = playbackUrl,
                routeType = routeType,
                streamMimeType = mimeType,
                shouldWarnMissingLiveFlag = rawStream,
            )
        }

        @JvmStatic
        fun emojiConsistencySet(): Set<*> {
            return try {
                // Uses reflection so the lookup fails softly when the platform class or method is
                // absent.
                val method = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                val set = method.invoke(null) as Set<*>? ?: return emptySet<Any>()
                // Returns an empty set if any element is not an IntArray, so callers get
                // all-IntArray contents or nothing.
                if (set.any { element -> element !is IntArray }) {
                    return emptySet<Any>()
                }
                set
            } catch (_: Throwable) {
                emptySet<Any>()
            }
        }

        @JvmStatic
        fun writeLongBigEndian(
            long: Long,
            bytes: ByteArray,
            offset: Int,
        ) {
            // Writes the most significant byte first, into bytes[offset] through bytes[offset +
            // 7], so 0x0102030405060708 becomes 01 through 08; fewer than eight free slots throws
            // ArrayIndexOutOfBoundsException.
            var offset1 = offset
            for (i in 7 downTo 0) {
                bytes[offset1++] = (long shr (i * 8)).toByte()
            }
        }

        @JvmStatic
        fun showToast(charSequence: CharSequence?) {
            // Null or empty text shows nothing.
            if (charSequence == null || charSequence.isEmpty()) return
            // Removing pending messages with the same what value collapses rapid calls, so only
            // the latest text is shown after the 200 ms delay.
            toastHandler.removeMessages(1)
            val message = Message.obtain()
            message.what = TOAST_SHOW_WHAT
            message.obj = charSequence
            toastHandler.sendMessageDelayed(message, 200L)
        }

        @JvmStatic
        suspend fun invokeStringWithStoredKey(api: SyvaNixApi, value: String): Any? {
            // TextUtils.isEmpty covers both null and "", so the default key is copied in once and
            // reused by the other keyed calls.
            if (TextUtils.isEmpty(CategoryConstants.storedKey)) {
                CategoryConstants.storedKey = CategoryConstants.defaultKey.value
            }
            return api.getByValue(value, CategoryConstants.storedKey)
        }

        // True when neither packed float has all exponent bits set.
        @JvmStatic
        fun bothFloatsFinite(pack: Long): Boolean {
            // The XOR leaves a 32-bit half at zero exactly when all of its exponent bits are set.
            // The following test subtracts one per half and checks bit 31 of each half, which can
            // only be set when a half was zero. For 1.0f packed with positive infinity, the low
            // half becomes zero, so the method returns false.
            val masked = pack and 0x7F800000_7F800000L xor 0x7F800000_7F800000L
            return (masked.inv() and (masked - 0x1_00000001L) and (Long.MIN_VALUE or 0x80000000L)) == 0L
        }

        @JvmStatic
        fun areEqual(i: Int, i3: Int) = i == i3

        @JvmStatic
        fun checkedAdd(a: Int, b: Int): Int {
            // The sum is taken as a Long so it cannot wrap. The flag passed below is false exactly
            // when narrowing changed the value: Int.MAX_VALUE + 1 gives 2147483648 and then
            // -2147483648.
            val newValue = a + b.toLong()
            val result = newValue.toInt()
            TaskHelper.ensureNoIntOverflow(a, b, "checkedAdd", result.toLong() == newValue)
            return result
        }

        @JvmStatic
        fun isTranssionDevice(): Boolean {
            // Lowercases the brand and checks it for any of three brand substrings, so a
            // mixed-case brand still matches.
            val brand = Build.BRAND
            return brand.lowercase().contains("tecno") || brand.lowercase().contains("infinix") || brand.lowercase().contains("itel")
        }

        private const val READ_BUFFER_SIZE = 8 * 1024

        @JvmStatic
        fun stackTraceToString(throwable: Throwable): String {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            throwable.printStackTrace(pw)
            // The flush makes sure buffered writer output reaches the StringWriter before it is
            // read.
            pw.flush()
            return sw.toString()
        }

        @JvmStatic
        suspend fun invokeRangeWithStoredKey(api: SyvaNixApi, value: String, page: Int, pageSize: Int): Any? {
            // Fills the stored key from the default the same way invokeStringWithStoredKey does,
            // then asks for one page.
            if (TextUtils.isEmpty(CategoryConstants.storedKey)) {
                CategoryConstants.storedKey = CategoryConstants.defaultKey.value
            }
            return api.getPage(value, page, pageSize, 1, CategoryConstants.storedKey)
        }

        // 0x7FC00000 in both halves marks the unspecified pair.
        @JvmStatic
        fun floatsNotInfinite(pack: Long) = pack and 0x7FFFFFFF_7FFFFFFFL != 0x7FC00000_7FC00000L

        @JvmStatic
        fun enqueueRangeDownload(rangeBean: DownloadRangeBean, taskBean: DownloadTaskBean, rangeCallback: TaskRangeCallback) {
            // Reading INSTANCE builds the shared pool on first use.
            DownloadExecutor.INSTANCE
            val downloadTaskRunnable = TaggedRunnable(taskBean, 4, rangeBean, rangeCallback)
            // The task runs on the shared pool, so this method returns before any bytes are
            // downloaded.
            DownloadExecutor.threadPool.execute(downloadTaskRunnable)
        }

        @JvmStatic
        fun packFloats(v1: Float, v2: Float): Long {
            val v1Int = v1.toRawBits().toLong()
            val v2Int = v2.toRawBits().toLong()
            // The mask keeps v2's sign extension out of the high half. For -1.0f, raw bits
            // 0xBF800000 become 0xFFFFFFFFBF800000 as a Long, and the mask reduces them to
            // 0x00000000BF800000. v1's sign extension is shifted out by shl 32.
            return v1Int shl 32 or (v2Int and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun downloadRange(
            rangeBean: DownloadRangeBean,
            taskBean: DownloadTaskBean,
            callback: TaskRangeCallback,
            connectionCallback: TaskRangeCallback,
        ) {
            val offset = rangeBean.progress
            // Resumes after the bytes already saved in progress. With startRange 0, endRange 999
            // and progress 1000, start becomes 1000, which is past the end, so the method logs and
            // returns without connecting.
            val startRange = rangeBean.startRange + offset
            val endRange = rangeBean.endRange
            if (startRange > endRange) {
                AppLog.instance.log("BaseDownload", "分片任务已完成 " + rangeBean.taskId + " from: " + rangeBean.startRange + " to: " + endRange + " offset: " + offset, false)
                return
            }
            AppLog.instance.log("BaseDownload", "开始分片任务 " + rangeBean.taskId + " from: " + rangeBean.startRange + " to: " + endRange + " offset: " + offset, false)
            val connection = URL(rangeBean.url).openConnection() as HttpURLConnection
            // Task headers are added first so that the Range header set after them replaces any
            // task header of the same name.
            taskBean.header?.forEach { (k, v) -> connection.addRequestProperty(k, v) }
            // Gives the holder of connectionCallback access to the live connection while the
            // download runs.
            connectionCallback.task = connection
            connection.setRequestProperty("Range", "bytes=$startRange-$endRange")
            // range counts bytes from the range's own start, beginning at the saved progress, and
            // lastByteCount is where the last speed sample ended.
            var lastByteCount: Long = 0
            var time = System.currentTimeMillis()
            var range = offset
            connection.inputStream.use { inputStream ->
                RandomAccessFile(rangeBean.path?.takeIf(String::isNotEmpty) ?: taskBean.path, "rw").use { raf ->
                    raf.seek(startRange)

                    val buffer = ByteArray(READ_BUFFER_SIZE)
                    var count = 0
                    // The loop stops at end of stream or once breakDownload is set. Because the
                    // read happens before the flag is checked, one extra buffer may be read but
                    // not written.
                    while (inputStream.read(buffer).also { count = it } != -1 && !taskBean.breakDownload) {
                        raf.write(buffer, 0, count)
                        range += count.toLong()
                        // Type 0 expects a FileDownloadTaskImpl and any other type a
                        // FileListDownloadTaskImpl; if the task is of a different class, the cast
                        // throws ClassCastException.
                        when (callback.type) {
                            0 -> (callback.task as FileDownloadTaskImpl).downloadedBytes.addAndGet(count.toLong())
                            else -> (callback.task as FileListDownloadTaskImpl).downloadedBytes.addAndGet(count.toLong())
                        }
                        rangeBean.progress = range

                        val duration = System.currentTimeMillis() - time
                        // Progress is saved to the database only after more than a second has
                        // passed, not on every buffer.
                        if (duration > 1000) {
                            saveRangeProgress(rangeBean, range)
                            time = System.currentTimeMillis()
                            val threadName = Thread.currentThread().name
                            // Whole seconds are used as the divisor, and duration is above 1000 ms
                            // here, so the divisor is at least 1: 3,000,000 bytes over 2500 ms
                            // gives 3,000,000 / 2 = 1,500,000 per second.
                            val bytesPerSecond = (range - lastByteCount) / (duration / 1000)
                            val speed = if (bytesPerSecond <= 0L) "0B" else CommonUtils.b(1, bytesPerSecond)
                            AppLog.instance.log("BaseDownload", "downloading ---thread = $threadName, rangeId = ${rangeBean.rangeId}, speed=$speed, rangeProgress = ${rangeBean.progress}, start = ${rangeBean.startRange}, end = ${rangeBean.endRange} name = ${rangeBean.url}, totalProgress = ${taskBean.progress} ,", false)
                            lastByteCount = range
                        }
                    }
                }
            }
            // Saves progress once more after the loop, so bytes written after the last timed save
            // are kept even when breakDownload stopped the loop.
            saveRangeProgress(rangeBean, range)
            AppLog.instance.log("BaseDownload", "range download finished, rangeId = ${rangeBean.rangeId} rangeProgress = ${rangeBean.progress}, start = ${rangeBean.startRange}, end = ${rangeBean.endRange} name = ${rangeBean.url}, totalProgress = ${taskBean.progress} ,", false)
            // onFinish runs only when the whole range was written; for startRange 0 and endRange
            // 999, range must reach 1000.
            if (range == rangeBean.endRange - rangeBean.startRange + 1) {
                callback.onFinish(rangeBean)
            }
            connection.disconnect()
        }

        @JvmStatic
        fun fetchAdvertisingId(context: Context): VerifyRequester {
            // Throws on the main thread, where blocking on the service binding is not allowed.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalStateException("Cannot be called from the main thread")
            }
            // Throws PackageManager.NameNotFoundException when the Play Store package is not
            // installed, so nothing is bound in that case.
            context.packageManager.getPackageInfo("com.android.vending", 0)
            val connection = BinderConnection(0)
            val intent = Intent("com.google.android.gms.ads.identifier.service.START")
            intent.setPackage("com.google.android.gms")
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                // The finally unbinds the service whether or not a binder arrived or the proxy
                // calls threw.
                try {
                    val binder = connection.awaitBinder()
                    if (binder != null) {
                        val adInfo = AdIdServiceProxy(0)
                        adInfo.remote = binder
                        val id = adInfo.getAdvertisingId()
                        adInfo.isTrackingLimited()
                        return VerifyRequester(id)
                    }
                } finally {
                    context.unbindService(connection)
                }
            }
            // Reached when binding fails or no binder arrives, so the caller gets IOException
            // rather than null.
            throw IOException("Google Play connection failed")
        }

        @JvmStatic
        fun modulo65536(index: Int): Int {
            // Int rem keeps the dividend's sign, so the adjustment maps -1 to 65535, while 70000
            // gives 4464 directly.
            var remainder = index.rem(65536)
            if (remainder < 0) remainder += 65536
            return remainder
        }

        @JvmStatic
        fun saveRangeProgress(rangeBean: DownloadRangeBean, offset: Long) {
            val isChild = rangeBean.isChildFile
            val dao = BaseDownloadManager.getDownloadDao() as DownloadTaskDaoImpl
            val rangeId = rangeBean.rangeId
            val database = dao.database
            database.b()
            // Child-file ranges and ordinary ranges use separate shared statements, bound to the
            // same two parameters.
            val sharedStatement = when (isChild) {
                true -> dao.childProgressStatement
                else -> dao.rangeProgressStatement
            }
            val statement = sharedStatement.acquire()
            // Parameter 1 receives the offset and parameter 2 the rangeId, in the order the
            // acquired statement expects.
            statement.bindLong(1, offset)
            statement.bindLong(2, rangeId)
            // Runs the update inside a database transaction.
            database.c()
            try {
                statement.executeUpdateDelete()
                database.y()
            } finally {
                database.s()
                // The statement goes back to its shared holder even when the update throws, so it
                // is never left acquired.
                sharedStatement.release(statement)
            }
        }

        @JvmStatic
        fun floatsInfinite(pack: Long) = pack and 0x7FFFFFFF_7FFFFFFFL == 0x7FC00000_7FC00000L

        @JvmStatic
        fun addSuppressedException(throwable: Throwable, another: Throwable) {
            // Ignores the case where both arguments are the same object, because
            // Throwable.addSuppressed throws IllegalArgumentException for self-suppression.
            if (throwable === another) {
                return
            }
            val sdkInt = AndroidSdkVersion.sdkInt
            // On SDK levels below 19 the reflective method is used, and the safe call skips it
            // when that method is null. A null sdkInt takes the direct path.
            if (sdkInt != null && sdkInt < 19) {
                SuppressedExceptionsCompat.addSuppressedMethod?.invoke(throwable, another)
            } else {
                throwable.addSuppressed(another)
            }
        }

        private const val TOAST_SHOW_WHAT = 1

        @JvmStatic
        fun showToastById(i: Int) {
            try {
                // When the id has no resource, the number itself is shown, so a missing id 42
                // displays "42".
                showToast(application.resources.getText(i))
            } catch (e: Resources.NotFoundException) {
                showToast(i.toString())
            }
        }

        @JvmStatic
        suspend fun invokeWithStoredKey(api: SyvaNixApi, body: RequestBody): Any? {
            // Fills the stored key from the default if it is empty, as the other keyed calls do,
            // then posts the body with that key.
            if (TextUtils.isEmpty(CategoryConstants.storedKey)) {
                CategoryConstants.storedKey = CategoryConstants.defaultKey.value
            }
            return api.postBody(body, CategoryConstants.storedKey)
        }
    }
}
