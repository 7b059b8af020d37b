/*
 * Groups stateless helpers used across the app: language and version lookup, subtitle charset
 * detection, unique file naming, intent launching, JSON primitive conversion, a least-squares
 * polynomial fit, bridging a Task into a coroutine, canvas Z-order toggling, APK Signing Block
 * parsing and filling gaps in a player subject. setCanvasZEnabled keeps a lazily filled reflection
 * cache in the two barrier Method fields and their fetched flag. findApkSigningBlock returns the
 * raw block buffer, and findIdValues splits that buffer into id–value entries. getMissingFields
 * feeds mergeSubjectFields, which copies data from AudioDataPool and returns the fields still
 * missing.
 */
package com.transsion.subtitle_download.utils

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import androidx.work.impl.model.VersionNameHolder
import apk.SigningBlockPair
import android.icu.text.CharsetDetector
import collector.AbstractCollector
import com.blankj.utilcode.util.CommonUtils
import com.google.android.gms.tasks.Task
import com.meituan.android.walle.SignatureNotFoundException
import com.transsion.base.common.data.bean.Cover
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.utils.SubjectFieldChecker
import com.transsion.subtitle_download.SubtitleConfig
import com.transsion.subtitle_download.db.SubtitleDownloadTable
import graphics.CanvasZOrder
import kotlinx.serialization.json.JsonElement as JsonNode
import kotlinx.serialization.json.JsonPrimitive as JsonScalar
import json.JsonScalarLiteral
import kotlinx.coroutines.suspendCancellableCoroutine
import app.support.AppLogUtils
import app.analytics4.AnalyticsReporter
import app.analytics4.LogConfigProvider
import tasks.DirectExecutor
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.sqrt
import kotlin.random.Random

object AppUtils {

    /**
     * Reflective handle to Canvas.insertReorderBarrier, filled on the first call of
     * setCanvasZEnabled below API 28; it stays null if that lookup throws.
     */
    @JvmField
    var reorderBarrierMethod: Method? = null

    /**
     * Handle to insertInorderBarrier. Both lookups share one try, so this also stays null when the
     * reorder lookup before it throws.
     */
    @JvmField
    var inorderBarrierMethod: Method? = null

    /**
     * Becomes true after the first lookup attempt whether or not it succeeded, so a failed lookup
     * is not repeated on later calls.
     */
    @JvmField
    var barrierMethodsFetched: Boolean = false

    @JvmField
    var workSpecCache: VersionNameHolder? = null

    /**
     * Returns the override language from SubtitleConfig when one is set and differs from the
     * device's first locale, otherwise the device language; any exception yields "".
     */
    @JvmStatic
    fun getSystemLanguage(): String {
        return runCatching {
            // currentLanguage is a nullable function, so either a null function or a null or empty
            // result means no override applies.
            val currentLanguage = SubtitleConfig.currentLanguage?.invoke()
            val locale: Locale = CommonUtils.f().resources.configuration.locales[0]
            if (locale.language != currentLanguage && !currentLanguage.isNullOrEmpty()) {
                // The override is passed through Locale before its language is read, which
                // lowercases it: an override "FR" on an en-US device gives Locale("FR",
                // "US").language, which is "fr".
                Locale(currentLanguage, locale.country).language
            } else {
                locale.language
            }
        }.getOrDefault("")
    }

    private const val TAG = "ORSubtitle_d"

    /**
     * Returns true only if the detection block finishes without throwing. A missing file returns
     * false at once: because runCatching is inline, that return exits the whole function and not
     * just the lambda.
     */
    @JvmStatic
    fun parseSubtitleCharset(subtitle: SubtitleDownloadTable): Boolean {
        val isSuccess = kotlin.runCatching {
            val file = File(subtitle.path ?: "")
            if (!file.exists()) return false

            val fileCharsetName = CharsetDetector().apply {
                // The whole file is read into memory, and the detector scores the full byte array.
                setText(file.readBytes())
                // With the input filter on, ICU drops text inside angle brackets before scoring,
                // so markup tags in subtitle files do not skew detection.
                enableInputFilter(true)
            }.detect()?.name
            AppLogUtils.logError(TAG, "${javaClass.simpleName} --> parseFileCharsetName() --> fileCharsetName = $fileCharsetName", true)
            // detect() gives null when nothing matches. The !! then throws, runCatching turns that
            // into false, and the row is left unchanged. An empty name also leaves the row
            // unchanged, but the function still returns true.
            if (fileCharsetName!!.isNotEmpty()) {
                subtitle.fileCharsetName = fileCharsetName
            }

        }.onFailure {
            it.printStackTrace()
        }.isSuccess
        return isSuccess
    }

    /**
     * Probes names until one does not exist and returns it without creating it. Example: with
     * sub.srt and sub_1.srt present, "sub.srt" yields sub_2.srt.
     */
    @JvmStatic
    fun createUniqueFile(directory: String?, fileName: String): File {
        // With no dot, the whole name is the base and ext stays empty, so "notes" becomes
        // "notes_1". A name like ".srt" has an empty base and becomes "_1.srt".
        val baseName = fileName.substringBeforeLast('.')
        // The "" fallback keeps a name without a dot from gaining a trailing lone dot.
        val ext = fileName.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
        var currentFile = File(directory, fileName)
        var counter = 1
        while (currentFile.exists()) {
            val newName = "$baseName" + "_$counter" + "$ext"
            currentFile = File(directory, newName)
            counter++
        }
        return currentFile
    }

    /**
     * Looks up this package through PackageManager, using the context from AbstractCollector; -1
     * means the lookup threw.
     */
    @JvmStatic
    fun getVersionCode(): Int {
        val context: Context = AbstractCollector.getAppContext()
        var versionCode = -1
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (info != null) {
                versionCode = info.versionCode
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionCode
    }

    /**
     * Same lookup as getVersionCode, but it returns versionName and falls back to "" when an
     * exception is thrown.
     */
    @JvmStatic
    fun getVersionName(): String {
        val context: Context = AbstractCollector.getAppContext()
        var versionName = ""
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (info != null) {
                versionName = info.versionName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * Stamps the config with elapsedRealtime, which keeps counting through deep sleep and does not
     * jump when wall time changes. It then reports a page view if that is enabled. A null config
     * does nothing.
     */
    @JvmStatic
    fun updateLogViewTimestamp(logViewConfig: LogConfigProvider) {
        logViewConfig.logViewConfig?.let {
            it.lastActionTime = SystemClock.elapsedRealtime()
            if (it.pageViewEnabled) {
                AnalyticsReporter.reportPageView(it)
            }
        }
    }

    /**
     * Reports page time only. Unlike updateLogViewTimestamp, it leaves lastActionTime untouched.
     */
    @JvmStatic
    fun maybeFlushLogViewConfig(logViewConfig: LogConfigProvider) {
        logViewConfig.logViewConfig?.let {
            if (it.pageTimeEnabled) {
                AnalyticsReporter.reportPageTime(it)
            }
        }
    }

    /**
     * Empty or null input returns false. The two store prefixes are launched, and the launch
     * result is returned. Other web URLs are refused. Any other URI, such as an intent: or
     * custom-scheme URI, is launched and reported as true whatever startIntentUri returns.
     */
    @JvmStatic
    fun openStoreLink(context: Context?, game: String?): Boolean {
        if (game.isNullOrEmpty()) return false

        if ((game.startsWith("https://play.google.com/store/apps/") ||
                    game.startsWith("http://play.google.com/store/apps/"))
        ) {
            return startIntentUri(context, game)
        }

        // startsWith("http") also matches https, so every web URL without the store prefixes stops
        // here without launching.
        if (game.startsWith("http")) return false
        startIntentUri(context, game)
        return true
    }

    /**
     * URI_INTENT_SCHEME lets intent: URIs carry an action, extras and a target. Parse errors and
     * launch errors such as a missing activity return false. With a null context nothing starts,
     * yet true is returned.
     */
    @JvmStatic
    fun startIntentUri(context: Context?, game: String): Boolean {
        return try {
            val intent = Intent.parseUri(game, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing the component and the selector forces implicit resolution, so the launched
            // activity must accept the BROWSABLE category added above. It cannot simply be
            // whichever component the URI names.
            intent.component = null
            intent.selector = null
            // Plain assignment replaces any flags parsed from the URI, leaving only NEW_TASK,
            // which a non-activity context needs to start an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Compares only EXTRA_PAGE and EXTRA_PAGE_SIZE, with -1 for an absent key. A null bundle
     * equals one where both are absent or -1, so null versus {page=0} is false.
     */
    @JvmStatic
    fun areBrowsePagesEqual(first: Bundle?, second: Bundle?): Boolean {
        if ((first === second)) {
            return true
        }
        if (first == null) {
            // second cannot be null here, because two nulls already returned true in the identity
            // check above.
            return (second!!.getInt(MediaBrowserCompat.EXTRA_PAGE, -1) == -1) &&
                    (second.getInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, -1) == -1)
        }
        if (second == null) {
            return (first.getInt(MediaBrowserCompat.EXTRA_PAGE, -1) == -1) &&
                    (first.getInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, -1) == -1)
        }

        val selfPage = first.getInt(MediaBrowserCompat.EXTRA_PAGE, -1)
        val selfPageSize = first.getInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, -1)
        val otherPage = second.getInt(MediaBrowserCompat.EXTRA_PAGE, -1)
        val otherPageSize = second.getInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, -1)
        return ((selfPage == otherPage) && (selfPageSize == otherPageSize))
    }

    @JvmStatic
    fun jsonPrimitiveToBoolean(json: JsonScalar): Boolean? {
        // content holds the text without quotes, so both the literal true and the string "True"
        // give true, while "1" or "yes" give null.
        val unquoted = json.content

        if (unquoted.equals("true", ignoreCase = true)) {
            return true
        }
        if (unquoted.equals("false", ignoreCase = true)) {
            return false
        }
        return null
    }

    @JvmStatic
    fun numberToJsonPrimitive(value: Number): JsonScalar {
        // Differs from stringToJsonPrimitive only in the false flag passed to JsonScalarLiteral.
        return JsonScalarLiteral(value, false)
    }

    @JvmStatic
    fun stringToJsonPrimitive(value: String?): JsonScalar {
        // A null string maps to JsonNull, which is itself a JSON primitive, not to a string
        // literal.
        return if (value == null) {
            kotlinx.serialization.json.JsonNull
        } else {
            JsonScalarLiteral(value, true)
        }
    }

    @JvmStatic
    fun dotProduct(a: FloatArray, b: FloatArray): Float {
        var sum = 0.0f
        // Iterates over a's length. b must be at least as long, or an out-of-bounds exception is
        // thrown; any extra elements of b are ignored.
        for (i in a.indices) {
            sum += a[i] * b[i]
        }
        return sum
    }

    /**
     * Computes a least-squares polynomial fit of [ys] over [xs] using QR decomposition.
     * Write the result coefficients into [res] in low-to-high polynomial order.
     */
    @JvmStatic
    fun solveLeastSquares(xs: FloatArray, ys: FloatArray, count: Int, res: FloatArray) {
        // Zero points are rejected by throwing NullPointerException; the call just before it
        // receives the message text.
        if (count == 0) {
            io.reactivex.rxjava3.core.ListenNowReporting.q("At least one point must be provided")
            throw NullPointerException()
        }
        // count 1 gives degree 0, so res[0] = ys[0]. count 2 fits a line, and 3 or more fit a
        // quadratic. Only res[0..degree] is written, so higher slots keep their old values, and
        // only the first count entries of xs and ys are used.
        val degree = 2.coerceAtMost(count - 1) // Cannot fit a degree d poly with < d+1 samples. So use the highest degree we can fit.
        val numCoeffs = degree + 1

        // Use QR decomposition for a least-squares fit.
        val X = Array(numCoeffs) { FloatArray(count) }
        // X is stored by power, then by sample: for xs[i] = 3 the column is 1, 3, 9.
        for (i in 0 until count) {
            X[0][i] = 1.0f   // create a column of ones (just POLY_DEGREE = 0).
            for (j in 1 until numCoeffs) { // for higher degrees x^2, x^3, ..., x^POLY_DEGREE, multiply the previous powers of x by x.
                X[j][i] = X[j - 1][i] * xs[i]
            }
        }
        val Q = Array(numCoeffs) { FloatArray(count) }
        val W = Array(numCoeffs) { FloatArray(numCoeffs) }
        // This is modified Gram-Schmidt: each projection uses Q[i] as already reduced by the
        // earlier columns, not the raw X[i].
        for (i in 0 until numCoeffs) {
            System.arraycopy(X[i], 0, Q[i], 0, count) // set Q = X, and then we will Gram-Schmidt orthogonalise Q.
            for (j in 0 until i) {
                val proj = dotProduct(Q[i], Q[j])
                for (k in 0 until count) Q[i][k] -= proj * Q[j][k]
            }
            var mag = sqrt(dotProduct(Q[i], Q[i]).toDouble()).toFloat()
            // The floor keeps invMag finite when a column is linearly dependent. For example,
            // all-equal xs make the x column a multiple of the ones column.
            if (mag < 1e-6f) mag = 1e-6f
            val invMag = 1.0f / mag
            for (k in 0 until count) Q[i][k] *= invMag // normalise this column of Q
            for (j in 0 until numCoeffs) {
                // Zeroing below the diagonal makes W upper triangular, and W[i][i] equals the
                // column's magnitude, so back-substitution can divide by it.
                W[i][j] = if (j < i) 0.0f else dotProduct(Q[i], X[j]) // set W[i,j] = Q[:,i]·X[:,j] since Q'X=W.
            }
        }

        // Now we solve R res = Q'y to find res, where R == W.
        // Since R is upper triangular, we can just solve by back-substitution.
        for (i in numCoeffs - 1 downTo 0) {
            // Q[i] has count entries, so only the first count values of ys enter the product.
            res[i] = dotProduct(Q[i], ys)
            for (j in numCoeffs - 1 downTo i + 1) {
                res[i] -= W[i][j] * res[j]
            }
            // Example: points (0,1) and (1,3) give res[1] = 2 first, then res[0] = 1, which is y =
            // 1 + 2x.
            res[i] /= W[i][i]
        }
    }

    /**
     * An already completed task is answered without suspending. The checks run in order: exception
     * first, then cancellation as CancellationException, then the result.
     */
    @JvmStatic
    suspend fun <T> awaitTask(task: Task<T>): T {
        if (task.isComplete) {
            val exception = task.exception
            if (exception != null) {
                throw exception
            }
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            }
            return task.result
        }
        // The listener runs on DirectExecutor, that is, on whichever thread completes the task,
        // and resumes the coroutine from there.
        return suspendCancellableCoroutine { continuation ->
            task.addOnCompleteListener(DirectExecutor) { completed ->
                val exception = completed.exception
                if (exception != null) {
                    continuation.resumeWithException(exception)
                } else if (completed.isCanceled) {
                    // Cancelling the continuation makes the awaiting caller throw
                    // CancellationException, the same as the fast path above.
                    continuation.cancel()
                } else {
                    continuation.resume(completed.result)
                }
            }
        }
    }

    @JvmStatic
    fun randomRangeEmptyMessage(from: Number, until: Number): String {
        return "Random range is empty: [$from, $until)."
    }

    /**
     * NaN acts as unset: (NaN, 2) gives 2, (2, NaN) gives 2 and (2, 2) gives 2. Two different real
     * values conflict and give NaN, as in (2, 3).
     */
    @JvmStatic
    fun mergeDoubles(first: Double, second: Double): Double {
        if (first.isNaN()) {
            return second
        }
        return if (!second.isNaN() && first != second) Double.NaN else first
    }

    /**
     * API 29 and up uses CanvasZOrder, API 28 is refused, and older versions invoke hidden Canvas
     * barrier methods through reflection, looked up once.
     */
    @JvmStatic
    fun setCanvasZEnabled(canvas: Canvas, enable: Boolean) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 29) {
            if (enable) {
                CanvasZOrder.enableZ(canvas)
            } else {
                CanvasZOrder.disableZ(canvas)
            }
        } else {
            if (sdkInt == 28) {
                throw IllegalStateException("This method doesn't work on Pie!")
            }
            // Lookup happens only on the first pre-28 call; later calls reuse the cached fields.
            if (!barrierMethodsFetched) {
                try {
                    val reorder = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                    reorderBarrierMethod = reorder
                    reorder.isAccessible = true
                    val inorder = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                    inorderBarrierMethod = inorder
                    inorder.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    // Barrier methods are unavailable; leave them unset.
                }
                // The flag is set after the try, so even a failed lookup counts as done and the
                // handles simply stay null.
                barrierMethodsFetched = true
            }
            try {
                // Exactly one of the two branches runs. A null handle makes the call do nothing,
                // and an IllegalAccessException is ignored.
                if (enable) {
                    reorderBarrierMethod?.invoke(canvas)
                }
                if (!enable) {
                    inorderBarrierMethod?.invoke(canvas)
                }
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                // Only the cause from inside the invoked method is wrapped and rethrown.
                throw RuntimeException(e.cause)
            }
        }
    }

    /**
     * Always throws. The message names the runtime class of e and the expected element type
     * string.
     */
    @JvmStatic
    fun throwNotElementType(e: JsonNode, elementType: String) {
        throw IllegalArgumentException("Element ${e::class} is not a $elementType")
    }

    /**
     * Reads the layout written by packFloatPair. Float.fromBits reinterprets the bits without any
     * rounding.
     */
    @JvmStatic
    fun halveSize(size: Long): Long {
        // Packed value of an unspecified size
        if (size == 9205357640488583168L) {
            throw IllegalStateException("Size is unspecified")
        }

        // The high 32 bits and the low 32 bits each hold a float. Halving 100f and 50f gives 50f
        // and 25f, passed to BiddingKitGlobals.a in the same high, low order.
        return com.facebook.biddingkit.logging.BiddingKitGlobals.a(
            Float.fromBits((size shr 32).toInt()) / 2.0f,
            Float.fromBits((size and 0xffffffffL).toInt()) / 2.0f
        )
    }

    /**
     * Scans backwards for the end record, reads the central directory offset and the 24-byte
     * footer just before it, then reads and checks the whole block. Returns the block buffer, read
     * from the file and little-endian, and its file offset.
     */
    @JvmStatic
    fun findApkSigningBlock(channel: FileChannel): SigningBlockPair {
        val size = channel.size()
        // 22 bytes is the fixed part of the ZIP end record when the comment is empty.
        if (size < 22L) {
            throw IOException("APK too small for ZIP End of Central Directory (EOCD) record")
        }
        val maxEocdPosition = size - 22L
        // The comment length field is 16 bits, so the scan covers at most 65535 candidate
        // positions.
        val maxCommentLength = minOf(maxEocdPosition, 65535L)
        var commentLength = 0
        // Scan backwards for the EOCD record whose comment length matches its distance from the end.
        while (true) {
            if (commentLength.toLong() > maxCommentLength) {
                throw IOException("ZIP End of Central Directory (EOCD) record not found")
            }
            // Each pass assumes a comment length and tests whether the record could start at that
            // distance from the end of the file.
            val eocdPosition = maxEocdPosition - commentLength
            val magicBuffer = ByteBuffer.allocate(4)
            channel.position(eocdPosition)
            channel.read(magicBuffer)
            magicBuffer.order(ByteOrder.LITTLE_ENDIAN)
            // A signature match alone is not enough; the stored comment length must also equal the
            // assumed one.
            if (magicBuffer.getInt(0) == 0x06054b50) {
                val commentLengthBuffer = ByteBuffer.allocate(2)
                channel.position(eocdPosition + 20L)
                channel.read(commentLengthBuffer)
                commentLengthBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val storedCommentLength = commentLengthBuffer.getShort(0)
                if (storedCommentLength.toInt() == commentLength) {
                    val offsetBuffer = ByteBuffer.allocate(4)
                    offsetBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    // (size - 22 - c) + 16 equals size - c - 6, which is the central directory
                    // offset field inside the end record.
                    channel.position(channel.size() - storedCommentLength - 6L)
                    channel.read(offsetBuffer)
                    val centralDirOffset = offsetBuffer.getInt(0).toLong()
                    // At least 32 bytes must come before the central directory: the 8-byte leading
                    // size plus the 24-byte footer.
                    if (centralDirOffset < 32L) {
                        throw SignatureNotFoundException(
                            "APK too small for APK Signing Block. ZIP Central Directory offset: $centralDirOffset"
                        )
                    }
                    // Footer layout: the block size at byte 0, then two magic longs at bytes 8 and
                    // 16.
                    channel.position(centralDirOffset - 24L)
                    val footer = ByteBuffer.allocate(24)
                    channel.read(footer)
                    footer.order(ByteOrder.LITTLE_ENDIAN)
                    if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
                        throw SignatureNotFoundException("No APK Signing Block before ZIP Central Directory")
                    }
                    val blockSizeInFooter = footer.getLong(0)
                    // The footer size counts everything after the leading 8-byte field, so it must
                    // at least cover the footer. The upper bound keeps 8 + size within an Int for
                    // the allocation.
                    if (blockSizeInFooter < footer.capacity() || blockSizeInFooter > 2147483639L) {
                        throw SignatureNotFoundException("APK Signing Block size out of range: $blockSizeInFooter")
                    }
                    // Example: a footer size of 4096 reads 4104 bytes, ending just at the central
                    // directory.
                    val totalSize = (8L + blockSizeInFooter).toInt()
                    val blockOffset = centralDirOffset - totalSize
                    if (blockOffset < 0L) {
                        throw SignatureNotFoundException("APK Signing Block offset out of range: $blockOffset")
                    }
                    channel.position(blockOffset)
                    val block = ByteBuffer.allocate(totalSize)
                    channel.read(block)
                    block.order(ByteOrder.LITTLE_ENDIAN)
                    val blockSizeInHeader = block.getLong(0)
                    // The same size must appear in both the leading field and the footer.
                    if (blockSizeInHeader != blockSizeInFooter) {
                        throw SignatureNotFoundException(
                            "APK Signing Block sizes in header and footer do not match: $blockSizeInHeader vs $blockSizeInFooter"
                        )
                    }
                    return SigningBlockPair(block, blockOffset)
                }
            }
            commentLength++
        }
    }

    /**
     * Expects the block as returned by findApkSigningBlock. Each entry is an 8-byte length, a
     * 4-byte id and length - 4 value bytes. Values are slices that share the input's content. A
     * repeated id keeps its later value but its first place in the map's order.
     */
    @JvmStatic
    fun findIdValues(apkSigningBlock: ByteBuffer): LinkedHashMap<Int, ByteBuffer> {
        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw IllegalArgumentException("ByteBuffer byte order must be little endian")
        }
        val end = apkSigningBlock.capacity() - 24
        // end < 8 means the capacity is under 32, too small for the leading size field plus the
        // footer.
        if (end < 8) {
            throw IllegalArgumentException("end < start: $end < 8")
        }
        val capacity = apkSigningBlock.capacity()
        if (end > apkSigningBlock.capacity()) {
            throw IllegalArgumentException("end > capacity: $end > $capacity")
        }
        val originalLimit = apkSigningBlock.limit()
        val originalPosition = apkSigningBlock.position()
        var entryCount = 0
        // The limit and position are moved only to take the slice. The finally block restores the
        // caller's values, so the input buffer's state is unchanged.
        val pairs: ByteBuffer = try {
            apkSigningBlock.position(0)
            apkSigningBlock.limit(end)
            apkSigningBlock.position(8)
            val slice = apkSigningBlock.slice()
            slice.order(apkSigningBlock.order())
            slice
        } finally {
            apkSigningBlock.position(0)
            apkSigningBlock.limit(originalLimit)
            apkSigningBlock.position(originalPosition)
        }
        val idValues = LinkedHashMap<Int, ByteBuffer>()
        // Runs until the pair region is used up exactly. Fewer than 8 leftover bytes throw.
        while (pairs.hasRemaining()) {
            entryCount++
            if (pairs.remaining() < 8) {
                throw SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry #$entryCount")
            }
            // An entry length must cover at least its 4-byte id and fit in an Int.
            val entryLength = pairs.getLong()
            if (entryLength < 4L || entryLength > 2147483647L) {
                throw SignatureNotFoundException("APK Signing Block entry #$entryCount size out of range: $entryLength")
            }
            var length = entryLength.toInt()
            // The next position is fixed from the declared length before the id is read, so each
            // skip follows the length field.
            val nextEntryPosition = pairs.position() + length
            if (length > pairs.remaining()) {
                throw SignatureNotFoundException(
                    "APK Signing Block entry #$entryCount size out of range: $length, available: ${pairs.remaining()}"
                )
            }
            val id = pairs.getInt()
            length -= 4
            if (length < 0) {
                throw IllegalArgumentException("size: $length")
            }
            val limit = pairs.limit()
            val position = pairs.position()
            val valueEnd = length + position
            if (valueEnd < position || valueEnd > limit) {
                throw BufferUnderflowException()
            }
            // Narrowing the limit makes the slice cover only this value. The finally block then
            // restores the region's limit.
            pairs.limit(valueEnd)
            val value: ByteBuffer = try {
                val slice = pairs.slice()
                slice.order(pairs.order())
                pairs.position(valueEnd)
                slice
            } finally {
                pairs.limit(limit)
            }
            // Example: an entry length of 12 gives a 4-byte id and an 8-byte value, and the next
            // entry starts 12 bytes after the length field.
            idValues[id] = value
            pairs.position(nextEntryPosition)
        }
        return idValues
    }

    /**
     * nextInt(from, until) excludes until, and range.last + 1 would overflow at Int.MAX_VALUE.
     */
    @JvmStatic
    fun Random.Default.nextIntInRange(range: IntRange): Int {
        if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")
        return if (range.last < Int.MAX_VALUE) {
            nextInt(range.first, range.last + 1)
        } else if (range.first > Int.MIN_VALUE) {
            // Shifts the range down by one instead: 5..MAX_VALUE becomes nextInt(4, MAX_VALUE) +
            // 1, which covers 5 through MAX_VALUE.
            nextInt(range.first - 1, range.last) + 1
        } else {
            // Only the full Int range reaches this branch, and plain nextInt() covers it.
            nextInt()
        }
    }

    /**
     * Finds a source Subject and copies cover, title, favorite info and resources into dstSubject
     * where the source has them, removing each filled field from the result. The returned set is
     * the fields still missing after the merge.
     */
    @JvmStatic
    fun mergeSubjectFields(dstSubject: PlayerSubject?, defaultAlbumId: String): MutableSet<SubjectFieldChecker.MissingField> {
        val missingFields = getMissingFields(dstSubject)
        val set: MutableSet<SubjectFieldChecker.MissingField> = missingFields.toMutableSet()
        val subjectId: String = dstSubject?.subjectId ?: ""
        val channelId: String = dstSubject?.belongToAlbum?.albumId ?: ""
        // An empty or absent album id falls back to defaultAlbumId.
        val parentChannelId = channelId.ifEmpty { defaultAlbumId }
        val parentChannel = AudioDataPool.getAlbum(parentChannelId)
        // The album's soundList is scanned only if the pool lookup by id finds nothing.
        val dstFoundSubject: Subject? = AudioDataPool.findSubject(subjectId)
            ?: parentChannel?.soundList?.firstOrNull { it.subjectId == subjectId }
        // Both titles are captured before any edits, so the check further down compares the
        // original values.
        val dstSubjectTitle: String = dstSubject?.title ?: ""
        val dstChannelTitle: String = dstSubject?.belongToAlbum?.title ?: ""
        if (dstFoundSubject != null && set.isNotEmpty()) {
            val coverField: SubjectFieldChecker.MissingField = SubjectFieldChecker.MissingField.COVER
            if (set.contains(coverField)) {
                var filled = false
                // These checks test for null objects, while getMissingFields tests for empty URLs.
                // A non-null cover with an empty URL is therefore not replaced here.
                if (dstSubject?.cover == null && dstFoundSubject.cover != null) {
                    dstSubject?.cover = dstFoundSubject.cover
                    filled = true
                }
                val dstSubjectCover: Cover? = dstSubject?.belongToAlbum?.cover
                val channel = dstFoundSubject.belongToAlbum
                val channelCover: Cover? = channel?.cover
                if (dstSubjectCover == null && channelCover != null) {
                    // A dst with no album receives the source's album object itself, its title
                    // included. Otherwise only the cover is copied.
                    if (dstSubject?.belongToAlbum == null) {
                        dstSubject?.belongToAlbum = dstFoundSubject.belongToAlbum
                    } else {
                        dstSubject?.belongToAlbum?.cover = dstFoundSubject.belongToAlbum?.cover
                    }
                    filled = true
                }
                if (filled) {
                    set.remove(coverField)
                }
            }
            val titleField: SubjectFieldChecker.MissingField = SubjectFieldChecker.MissingField.TITLE
            if (set.contains(titleField) && dstSubject?.title.isNullOrEmpty() && !dstFoundSubject.title.isNullOrEmpty()) {
                dstSubject?.title = dstFoundSubject.title
                set.remove(titleField)
            }
            val favoriteField: SubjectFieldChecker.MissingField = SubjectFieldChecker.MissingField.FAVORITE
            if (set.contains(favoriteField) && dstSubject?.favInfo == null && dstFoundSubject.favInfo != null) {
                dstSubject?.favInfo = dstFoundSubject.favInfo
                set.remove(favoriteField)
            }
            val resourceField: SubjectFieldChecker.MissingField = SubjectFieldChecker.MissingField.RESOURCE
            if (set.contains(resourceField) && dstSubject?.resources == null && dstFoundSubject.resources != null) {
                dstSubject?.resources = dstFoundSubject.resources
                set.remove(resourceField)
            }
            // Runs when the subject title equals the album title, including when both are empty.
            // Example: dst "Ep"/"Ep" with source "Ep 3"/"Show" becomes "Ep 3" with album title
            // "Show".
            if(dstSubjectTitle == dstChannelTitle){
                val srcSubjectTitle : String = dstFoundSubject.title ?: ""
                val srcChannelTitle : String = dstFoundSubject.belongToAlbum?.title ?: ""
                if(srcSubjectTitle != srcChannelTitle){
                    if(srcSubjectTitle.isNotEmpty()) {
                        dstSubject?.title = srcSubjectTitle
                        set.remove(titleField)
                    }
                    if (srcChannelTitle.isNotEmpty()) {
                        if (dstSubject?.belongToAlbum == null) {
                            dstSubject?.belongToAlbum = dstFoundSubject.belongToAlbum
                        } else {
                            dstSubject?.belongToAlbum?.title = srcChannelTitle
                        }
                        set.remove(titleField)
                    }
                }else{
                    // If the source's titles also match each other, TITLE is added even when dst
                    // already has a non-empty title.
                    set.add(titleField)
                }
            }
        }
        return set
    }

    /**
     * A null subject returns all four fields. Cover counts as present if either the subject or the
     * album cover URL is non-empty. The returned set is read-only.
     */
    @JvmStatic
    fun getMissingFields(dstSubject: PlayerSubject?): Set<SubjectFieldChecker.MissingField> {
        if (dstSubject == null) {
            return setOf(
                SubjectFieldChecker.MissingField.COVER,
                SubjectFieldChecker.MissingField.TITLE,
                SubjectFieldChecker.MissingField.FAVORITE,
                SubjectFieldChecker.MissingField.RESOURCE
            )
        }
        return buildSet {
            val dstSubjectCoverUrl: String = dstSubject.cover?.url ?: ""
            val dstChannelCoverUrl: String = dstSubject.belongToAlbum?.cover?.url ?: ""
            if (dstSubjectCoverUrl.isEmpty() && dstChannelCoverUrl.isEmpty()) {
                add(SubjectFieldChecker.MissingField.COVER)
            }
            val dstSubjectTitle: String = dstSubject.title ?: ""
            if (dstSubjectTitle.isEmpty()) {
                add(SubjectFieldChecker.MissingField.TITLE)
            }
            if (dstSubject.favInfo == null) {
                add(SubjectFieldChecker.MissingField.FAVORITE)
            }
            // A null type counts as 0. Type 2 needs a non-empty radioList, and every other type
            // needs a non-empty audioList.
            val dstSubjectType: Int = dstSubject.subjectType ?: 0
            if (dstSubjectType == 2) {
                val dstRadioList = dstSubject.resources?.radioList
                if (dstRadioList.isNullOrEmpty()) {
                    add(SubjectFieldChecker.MissingField.RESOURCE)
                }
            } else {
                val dstAudioList = dstSubject.resources?.audioList
                if (dstAudioList.isNullOrEmpty()) {
                    add(SubjectFieldChecker.MissingField.RESOURCE)
                }
            }
        }
    }

    /**
     * a goes in the high 32 bits and b in the low. The mask stops b's sign extension: -1f has bits
     * BF800000, which would otherwise fill the high half with ones. Raw bits keep NaN payloads as
     * they are.
     */
    @JvmStatic
    fun packFloatPair(a: Float, b: Float): Long {
        return (java.lang.Float.floatToRawIntBits(a).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(b).toLong() and 0xFFFFFFFFL)
    }
}
