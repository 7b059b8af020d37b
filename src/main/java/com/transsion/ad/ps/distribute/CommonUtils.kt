/*
 * Collects standalone helpers that share no state with one another: preparing directories and
 * files, 64-bit integer arithmetic with explicit rounding, overflow checks and saturation, reading
 * font and emoji metadata from files, opening an app-store or web download page and reporting the
 * outcome, and swapping a context's locale. Several of them chain together. copyRawResource passes
 * its stream to copyStreamToFile, and both close their streams through closeQuietly.
 * jumpToAppStore falls back to openWebDownload. A buffer from mapUriToBuffer is the kind of input
 * that readEmojiMetadata parses. The arithmetic helpers report bad input by handing a failed
 * condition to TaskHelper checks instead of throwing directly.
 */
package com.transsion.ad.ps.distribute

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.LocaleList
import android.os.Process
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.emoji2.text.flatbuffer.MetadataList
import androidx.lifecycle.ViewModel
import androidx.media3.common.ReportHelpers
import androidx.room.CoroutinesRoom
import app.support.AppLogUtils
import ads.util.AppCallbackHub
import ads.util.UnlockDispatcher
import app.analytics4.AnalyticsReporter
import cache.CachedEntry
import com.transsion.base.download.db.DownloadDao
import com.transsion.base.download.db.DownloadTaskDao
import com.transsion.base.download.db.UpdateProgressCallable
import com.transsion.syvanix.provider.unlock.SyvaNixUnlockManager
import com.transsion.syvanix.provider.unlock.UnlockRequest
import com.transsion.syvanix.provider.unlock.SyvaNixUnlockFail
import com.transsion.subtitle_download.task.TaskHelper
import com.transsion.version.update.RemoteVersionInfo
import ui.geometry.Offset
import ui.geometry.Rect2
import ui.geometry.Size
import io.reactivex.rxjava3.core.Observable
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import java.io.StringWriter
import java.lang.IllegalAccessException
import java.lang.InstantiationException
import java.lang.NoSuchMethodException
import java.math.RoundingMode
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Locale
import kotlin.math.abs
import okhttp3.RequestBody
import user.login.api.LoginApi
import config.CategoryConstants

@JvmField
var cachedLong: Long = 0L

@JvmField
var cachedEntry: CachedEntry? = null

/**
 * Prepares dir for use: a plain file at that path is deleted, then any missing directories are
 * created, and the results of delete and mkdirs are ignored. The returned File only names fileName
 * inside dir; the file itself is not created here.
 */
fun fileInDir(dir: String, fileName: String): File {
    val target: File = File(dir)
    if (target.isFile) {
        target.delete()
    }
    if (!target.exists()) {
        target.mkdirs()
    }
    return File(target, fileName)
}

/**
 * Left and top come from the packed offset, and right and bottom are that corner plus the two
 * components unpacked from the packed size.
 */
fun unpackRect(topLeft: Long, size: Long): Rect2 {
    return Rect2(
        Offset.getX(topLeft),
        Offset.getY(topLeft),
        Offset.getX(topLeft) + Size.getHeight(size),
        Offset.getY(topLeft) + Size.getWidth(size)
    )
}

/**
 * Puts the raw IEEE bits of a in the upper 32 bits and 1 or 0 for b in the lower 32 bits, so
 * (1.0f, true) packs to 0x3F800000_00000001.
 */
fun packFloatAndFlag(a: Float, b: Boolean): Long {
    return (java.lang.Float.floatToIntBits(a).toLong() shl 32) or
            (b.compareTo(false).toLong() and 0xffffffffL)
}

/**
 * Prepares the directory the same way as fileInDir, but the returned name has ".temp" appended, so
 * "a.bin" becomes "a.bin.temp".
 */
fun tempFileInDir(dir: String?, fileName: String): File {
    val target: File = File(dir)
    if (target.isFile) {
        target.delete()
    }
    if (!target.exists()) {
        target.mkdirs()
    }
    return File(target, "${fileName}${".temp"}")
}

/**
 * The channel is fetched from getChannel only while the stored value is empty, so later calls
 * reuse it, and body is sent to checkMailAccount together with that channel.
 */
fun fetchWithDefaultChannel(api: LoginApi, body: RequestBody): Observable<*> {
    if (TextUtils.isEmpty(CategoryConstants.channel)) {
        CategoryConstants.channel = CategoryConstants.getChannel.value as String
    }
    return api.checkMailAccount(body, CategoryConstants.channel)
}

/**
 * Divides with the requested rounding instead of plain truncation. Exact quotients return early;
 * otherwise the truncated quotient is moved one step away from zero, by newSignumBit, when
 * increment is true.
 */
fun divideRounded(
    numerator: Long,
    denominator: Long,
    divisionMode: RoundingMode
): Long {
    val quotient = numerator / denominator
    val remainder = numerator - denominator * quotient
    if (remainder == 0L) return quotient

    // -1 if the signs differ, 1 otherwise
    val newSignumBit = ((numerator xor denominator) shr (Long.SIZE_BITS - 1)).toInt() or 1
    // Decides whether to step the truncated quotient. For 7/2 the quotient truncates to 3 with
    // remainder 1: UP and CEILING give 4, while DOWN and FLOOR keep 3. For -7/2 the quotient is -3
    // and newSignumBit is -1, so FLOOR gives -4.
    val increment = when (divisionMode) {
        RoundingMode.UNNECESSARY -> {
            // This branch is reached only with a nonzero remainder, so the TaskHelper check is
            // always handed false.
            TaskHelper.ensureRoundingNotNeeded(remainder == 0L)
            false
        }
        RoundingMode.UP -> true
        RoundingMode.DOWN -> false
        RoundingMode.CEILING -> newSignumBit > 0
        RoundingMode.FLOOR -> newSignumBit < 0
        RoundingMode.HALF_EVEN, RoundingMode.HALF_UP, RoundingMode.HALF_DOWN -> {
            val absRem = abs(remainder)
            // cmpDist compares the remainder with its distance to the next multiple: positive
            // means past halfway and zero means exactly halfway. For 7/2 it is 1 - (2 - 1) = 0, so
            // HALF_UP gives 4, HALF_DOWN gives 3, and HALF_EVEN gives 4 because the quotient 3 is
            // odd.
            val cmpDist = absRem - (abs(denominator) - absRem)
            if (cmpDist == 0L) {
                divisionMode == RoundingMode.HALF_UP ||
                        (divisionMode == RoundingMode.HALF_EVEN && quotient and 1L != 0L)
            } else {
                cmpDist > 0L
            }
        }

        else -> throw AssertionError()
    }
    return if (increment) quotient + newSignumBit else quotient
}

/**
 * Does nothing for null, and only IOException is swallowed; any other exception from close still
 * propagates.
 */
fun closeQuietly(c: Closeable?) {
    try {
        c?.close()
    } catch (e: IOException) { }
}

/**
 * Tries the names ".font<pid>-<tid>-0" through "-99" in the cache directory and returns the first
 * file that createNewFile reports as newly created, so names that already exist are skipped.
 * Returns null if there is no cache directory or if all 100 attempts fail.
 */
fun createTempFontFile(context: Context): java.io.File? {
    val cacheDir = context.cacheDir ?: return null

    val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
    for (i in 0 until 100) {
        // Check if we can create a file in the application's cache directory
        val file = java.io.File(cacheDir, prefix + i)
        try {
            val created = file.createNewFile()
            if (created) {
                return file
            }
        } catch (e: IOException) {
            // Swallow exceptions
        }
    }
    return null
}

/**
 * Maps the whole content behind uri read-only. Returns null if the resolver gives no descriptor or
 * if any IOException occurs. The mapping stays valid after use closes the descriptor and the
 * stream, because a FileChannel mapping does not depend on the channel staying open.
 */
fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
    val resolver = context.contentResolver
    try {
        val sFile = resolver.openFileDescriptor(uri, "r", null)
            ?: return null
        sFile.use { file ->
            java.io.FileInputStream(file.fileDescriptor).use { swInput ->
                val fc = swInput.channel
                val size = fc.size()
                return fc.map(FileChannel.MapMode.READ_ONLY, 0, size)
            }
        }
    } catch (e: IOException) {
        return null
    }
}

/**
 * Prefers the store URL. If some activity resolves it, that activity is started and reported as
 * "store". Otherwise, or if anything throws, openWebDownload is tried with the web URL and the
 * type stays "web". Either way, one "update_page" event is sent with both URLs (nulls become empty
 * strings), the result and fromPage.
 */
fun jumpToAppStore(fromPage: String, application: Application?, info: RemoteVersionInfo?) {
    val storeUri = info?.appStoreUrl
    val webUri = info?.webDownloadUrl

    var actionResult: Boolean
    var isWeb = true
    try {
        // 优先跳转到应用商店
        val uri = storeUri?.let { Uri.parse(it) }
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // 检查是否有应用能处理该 Intent
        val resolveInfo = application?.packageManager?.let { pm ->
            intent.resolveActivity(pm)
        }

        // A null application leaves resolveInfo null, so the web path is taken.
        if (resolveInfo != null) {
            application?.startActivity(intent)
            isWeb = false
            actionResult = true
        } else {
            actionResult = openWebDownload(application, webUri)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        actionResult = openWebDownload(application, webUri)
    }

    val kvMap = ReportHelpers.q("action", "jump")
    kvMap["store_uri"] = storeUri ?: ""
    kvMap["web_uri"] = webUri ?: ""
    kvMap["action_result"] = actionResult.toString()
    kvMap["type"] = if (isWeb) "web" else "store"
    kvMap["page_from"] = fromPage
    kvMap["dialog_type"] = "mb"
    AnalyticsReporter.report(
        "update_page", "update", kvMap)
}

/**
 * Returns true unless building or starting the intent throws; with a null application nothing is
 * started and the result is still true.
 */
fun openWebDownload(application: Application?, webUri: String?): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_VIEW, webUri?.let { Uri.parse(it) }).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        application?.startActivity(intent)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * Parses a font's table directory from a duplicate, so the caller's buffer position and byte order
 * are left untouched. It skips the 4-byte version, reads the table count, then scans 16-byte
 * records of tag, checksum, offset and length for the META tag. Throws IOException if there are
 * more than 100 tables, if the tag is absent, or if no matching list entry is found.
 */
fun readEmojiMetadata(byteBuffer: MappedByteBuffer): MetadataList {
    val duplicate = byteBuffer.duplicate()
    duplicate.order(ByteOrder.BIG_ENDIAN)
    duplicate.position(duplicate.position() + 4)
    // Masking reads the count as unsigned, so 0xFFFF becomes 65535 instead of -1.
    val numberOfTables = duplicate.short.toInt() and UShort.MAX_VALUE.toInt()

    // if there are more than 100 tables, it is too large to be processed here.
    if (numberOfTables > 100) {
        throw IOException("Cannot read metadata.")
    }

    duplicate.position(duplicate.position() + 6 /* skip searchRange, entrySelector, rangeShift */)

    var i = 0
    var position: Long = -1
    // Reads tags
    while (i < numberOfTables) {
        val tag = duplicate.int
        // skip checksum
        duplicate.position(duplicate.position() + 4)

        // offset
        position = duplicate.int.toLong() and 0xffffffffL

        // skip length
        duplicate.position(duplicate.position() + 4)

        val META = 0x6D657461
        if (META == tag) {
            break
        }
        i++
    }
    // the table was not found
    if (i >= numberOfTables) {
        position = -1
    }

    if (position == -1L) {
        throw IOException("Cannot read metadata.")
    }

    // Net effect is position(position), expressed as a relative move from the current position.
    duplicate.position((position - duplicate.position()).toInt() + duplicate.position())
    duplicate.position(duplicate.position() + 12 /* skip version and reserved */)
    // reads list table
    val listTableCount = duplicate.int.toLong() and 0xffffffffL

    // Each list entry is 12 bytes: an id, an offset relative to the table start, and a skipped
    // field. The first id equal to either constant places the flatbuffer root at table start plus
    // offset.
    for (j in 0 until listTableCount) {
        val id = duplicate.int
        val offset = duplicate.int.toLong() and 0xffffffffL

        // skip len & start
        duplicate.int
        val emjiTag = 0x456D6A69
        val emjiTagLower = 0x656D6A69
        if (emjiTag == id || emjiTagLower == id) {
            duplicate.position((offset + position).toInt())
            return MetadataList.getRootAsMetadataList(duplicate)
        }
    }

    throw IOException("Cannot read metadata.")
}

/**
 * Copies in 8 KiB chunks until read returns -1, and leaves closing the reader to the caller.
 */
fun readAllText(reader: Reader): String {
    val writer = StringWriter()
    val buffer = CharArray(8 * 1024)
    var numRead: Int
    numRead = reader.read(buffer)
    while (numRead >= 0) {
        writer.write(buffer, 0, numRead)
        numRead = reader.read(buffer)
    }
    return writer.toString()
}

/**
 * The raw resource stream is closed in finally, so it is closed even when copying throws; the
 * copy's result is returned unchanged.
 */
fun copyRawResource(file: java.io.File, resources: Resources, resId: Int): Boolean {
    var inputStream: InputStream? = null
    try {
        inputStream = resources.openRawResource(resId)
        return copyStreamToFile(file, inputStream)
    } finally {
        closeQuietly(inputStream)
    }
}

/**
 * Relaxes StrictMode's disk-write rule for this thread only and restores the previous policy in
 * finally, including on failure. The file is truncated, not appended to. On IOException the error
 * is logged, false is returned, and any partly written file stays. The caller owns inputStream and
 * must close it.
 */
fun copyStreamToFile(file: java.io.File, inputStream: InputStream): Boolean {
    val originalMask = StrictMode.allowThreadDiskWrites()
    var out: FileOutputStream? = null
    try {
        out = FileOutputStream(file, false)
        val buffer = ByteArray(1024)
        var readLen: Int
        while (inputStream.read(buffer).also { readLen = it } != -1) {
            out.write(buffer, 0, readLen)
        }
        return true
    } catch (e: IOException) {
        Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
        return false
    } finally {
        closeQuietly(out)
        StrictMode.setThreadPolicy(originalMask)
    }
}

/**
 * Calls the no-argument constructor reflectively and rewraps a missing, abstract or inaccessible
 * constructor as RuntimeException naming the class. A class that is not a ViewModel fails the cast
 * instead.
 */
fun createViewModel(modelClass: Class<*>): ViewModel =
    try {
        modelClass.getDeclaredConstructor().newInstance() as ViewModel
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }

/**
 * Binary GCD for non-negative inputs, with gcd(0, b) = b. Trace for gcd(12, 18): 12 becomes 3 with
 * two twos removed, and 18 becomes 9 with one. Next, delta is -6, b becomes 3, and a becomes 6 and
 * then 3 after shifting. Since 3 == 3, the loop ends and the result is 3 shl min(2, 1) = 6.
 */
fun gcd(a: Long, b: Long): Long {
    TaskHelper.checkNonNegative(a, "a")
    TaskHelper.checkNonNegative(b, "b")
    if (a == 0L) // 0 % b == 0, so b divides evenly into a...
        return b
    if (b == 0L) // similar logic to above
        return a
    val aTwos: Int = a.countTrailingZeroBits()
    var a = a shr aTwos // divide out all 2s
    val bTwos: Int = b.countTrailingZeroBits()
    var b = b shr bTwos
    while (a != b) { // both a, b are odd
        // The key to the binary GCD algorithm is as follows:
        // Both a and b are odd.  Assume a > b; then gcd(a - b, b) = gcd(a, b).
        // But in gcd(a - b, b), a - b is even and b is odd, so we can divide out powers of two.

        // min(a, b) and abs(a - b) are computed without branching

        val delta: Long = a - b // can't overflow, since a and b are nonnegative
        val minDeltaOrZero: Long = delta and (delta shr Long.SIZE_BITS - 1)
        // equivalent to Math.min(delta, 0)
        val min: Long = b + minDeltaOrZero // Math.min(a, b)
        a = delta - minDeltaOrZero - minDeltaOrZero // Math.abs(a - b)
        // a is now |a - b|, so it could have become even, hence the right shift;
        // b is odd and must not be shifted
        b = min
        a = a shr a.countTrailingZeroBits()
    }
    // if we shifted two out of a and b, we have to shift two into the result
    return a shl minOf(aTwos, bTwos)
}

/**
 * Builds the new configuration on a copy, so the original context's resources keep their locale.
 * The process-wide default LocaleList is also replaced as a side effect, which affects every later
 * default-locale lookup.
 */
fun wrapWithLocale(context: Context, locale: Locale): Context {
    val configuration: Configuration = context.resources.configuration
    val newConfiguration = Configuration(configuration)
    val localeList = LocaleList(locale)
    newConfiguration.setLocales(localeList)
    LocaleList.setDefault(localeList)
    return context.createConfigurationContext(newConfiguration)
}

fun getContextLocale2(context: Context): Locale {
    AppLogUtils.logError("LocaleManager",
        "getContextLocale()-> context = $context", false)
    // Only the first entry of the configuration's locale list is returned.
    return context.resources.configuration.locales[0]
}

/**
 * Overflow can only occur when a and b have the same sign and the result's sign differs. For
 * Long.MAX_VALUE + 1 the inputs share a sign but the sum is negative, so the check is handed
 * false.
 */
fun checkedAdd(a: Long, b: Long): Long {
    val result = a + b
    TaskHelper.ensureNoLongOverflow(
        (a xor b) < 0 || (a xor result) >= 0, "checkedAdd", a, b)
    return result
}

/**
 * Multiplies by 64 with a shift, using the same leading-zero bound as saturatedMultiply, with
 * -0x41 being the bitwise inverse of 64. For a = 1 the total is 63 + 0 + 57 + 0 = 120, which is
 * above 65, so 64 is returned directly.
 */
fun multiplyBy64Checked(a: Long): Long {
    val leadingZeros: Int = a.countLeadingZeroBits() + a.inv().countLeadingZeroBits() +
            64L.countLeadingZeroBits() + (-0x41L).countLeadingZeroBits()
    val result = a shl 6
    // more than Long.SIZE_BITS + 1 leading zeros in total: the product cannot overflow
    if (leadingZeros > Long.SIZE_BITS + 1) return a shl 6
    TaskHelper.ensureNoLongOverflow(leadingZeros >= Long.SIZE_BITS, "checkedMultiply", a, 64)
    TaskHelper.ensureNoLongOverflow(a == 0L || result / a == 64L, "checkedMultiply", a, 64L)
    return result
}

/**
 * The summed leading-zero counts of a, ~a, b and ~b bound the size of the product: above 65 it
 * cannot overflow, and below 64 it certainly does. For a = 2^62 and b = 4 the total is 1 + 0 + 61
 * + 0 = 62, so Long.MAX_VALUE is returned.
 */
fun saturatedMultiply(a: Long, b: Long): Long {
    // see multiplyBy64Checked for explanation
    val leadingZeros: Int = a.countLeadingZeroBits() + a.inv().countLeadingZeroBits() +
            b.countLeadingZeroBits() + b.inv().countLeadingZeroBits()
    val limit: Int = Long.SIZE_BITS + 1
    if (leadingZeros > limit) {
        return a * b
    }
    // value to return on overflow: Long.MAX_VALUE or Long.MIN_VALUE depending on the sign
    val limitValue = ((a xor b) ushr (Long.SIZE_BITS - 1)) + Long.MAX_VALUE
    // This case must be caught here: -1 * Long.MIN_VALUE wraps back to MIN_VALUE, and MIN_VALUE /
    // -1 == b, so the division test below would miss it.
    if ((leadingZeros < Long.SIZE_BITS) or ((b == Long.MIN_VALUE) and (a < 0))) {
        // overflow
        return limitValue
    }
    val result = a * b
    if (a != 0L && result / a != b) {
        return limitValue
    }
    return result
}

fun unsignedLongToDouble(a: Long): Double {
    // Reads a's bits as unsigned: the upper 53 bits are converted and scaled by 2048, then the low
    // 11 bits are added, so -1 yields about 1.8e19 instead of -1.0.
    return (a ushr 11).toDouble() * 2048 + (a and 0x7FF).toDouble()
}

fun ViewGroup.inflateView(@LayoutRes layoutRes: Int): View {
    // This group supplies the layout parameters, but the view is not attached; the caller must add
    // it.
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

/**
 * Runs UpdateProgressCallable through Room inside a transaction, passing the current time, taskId
 * and curSize. The receiver must actually be a DownloadTaskDao, or the cast throws
 * ClassCastException.
 */
suspend fun DownloadDao.insertRecord(taskId: String, curSize: Long): Any? {
    val curTime = System.currentTimeMillis()

    val taskDao = this as DownloadTaskDao
    val callable = UpdateProgressCallable(taskDao, curSize, curTime, taskId, 0)
    return CoroutinesRoom.execute(taskDao.database, true, callable)
}

/**
 * Looks up the handler at index in requests. If the index is out of range, a SyvaNixUnlockFail
 * with code 0 goes to callback and nothing else runs. Otherwise the handler gets an
 * UnlockDispatcher that carries the index, the whole chain, the callback, this manager, the
 * context and the request.
 */
internal fun SyvaNixUnlockManager.dispatchUnlock(
    index: Int,
    context: Context,
    request: UnlockRequest,
    callback: AppCallbackHub
) {
    val chain = requests
    val handler = chain.getOrNull(index)
    if (handler == null) {
        callback.onUnlockResult(SyvaNixUnlockFail(0, null, request))
        return
    }
    val dispatcher = UnlockDispatcher( index, chain, callback, this, context, request)
    handler.unlock(context, request, dispatcher)
}
