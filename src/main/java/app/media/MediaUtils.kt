/*
 * Collects static helpers, exposed to Java callers through @JvmStatic: one-decimal float
 * formatting, float-array resizing, a parser that splits SVG-style path data into PathSegment
 * command letters with their numeric parameters, image sizing against screen metrics, a MediaStore
 * video lookup, duration formatting, bit-level float and double helpers, AES key generation and
 * analytics event reporting. Most helpers stand alone. parseSvgPath relies on copyFloatArray to
 * trim its number buffer, and queryMediaInfo relies on closeSafely to close its cursor without
 * hiding a read failure. The only shared state the shown code uses is displayMetrics, which
 * computeImageSize fills from the first Context it needs and reuses afterwards.
 */
package app.media

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.media.session.StringHashHelpers
import android.util.DisplayMetrics
import analytics.AnalyticsHolder
import androidx.media3.common.ReportHelpers
import app.analytics4.AnalyticsReporter
import app.config3.Logs
import app.download.query.SubtitleApiClient
import com.facebook.biddingkit.logging.BiddingKitGlobals
import com.google.common.base.Preconditions
import com.google.firebase.analytics.FirebaseAnalytics
import com.transsion.base.deps.selector.image.clip.ImageInfo
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideo
import graphics.PathSegment
import java.io.Closeable
import java.util.Locale
import javax.crypto.KeyGenerator

/**
 * Subclasses implement the two callbacks below; no helper in the companion calls them, and the
 * helpers are used without an instance.
 */
abstract class MediaUtils {
    abstract fun onResponse(client: SubtitleApiClient)
    abstract fun onError(error: Throwable)

    companion object {
        @JvmStatic
        fun formatFloat(value: Float): String {
            // NaN and infinities are returned as text first, because scaling and toInt would turn
            // them into ordinary numbers.
            if (value.isNaN()) {
                return "NaN"
            }

            if (value.isInfinite()) {
                return if (value < 0) "-Infinity" else "Infinity"
            }

            // 0.coerceAtLeast(1) is 1, so digits is always 1, scale is 10 and every finite result
            // has one decimal place.
            val digits = 0.coerceAtLeast(1)
            val scale = Math.pow(10.0, digits.toDouble()).toFloat()
            val x = value * scale

            // Round half away from zero to the given number of decimal places
            val truncated = x.toInt()
            // Worked examples: 2.35f gives x 23.5, truncated 23 and a remainder of 0.5, so the
            // result is 24 / 10 = 2.4. -2.36f gives x -23.6 and truncated -23; truncated - x is
            // 0.6, so it becomes -24 and the result is -2.4.
            val flttmp = (if (x - truncated >= 0.5f) truncated + 1 else if (truncated - x >= 0.5f) truncated - 1 else truncated) / scale
            return if (digits > 0) flttmp.toString() else flttmp.toInt().toString()
        }

        @JvmStatic
        fun copyFloatArray(source: FloatArray, i: Int): FloatArray {
            // Returns a new array of exactly i elements. It copies min(i, source.size) leading
            // values and leaves the rest as 0f: [1,2,3] with i 5 gives [1,2,3,0,0], and with i 2
            // gives [1,2]. A negative i throws before any allocation.
            if (i < 0) throw IllegalArgumentException()
            val length = source.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            } else {
                val min = i.coerceAtMost(length)
                val copy = FloatArray(i)
                System.arraycopy(source, 0, copy, 0, min)
                return copy
            }
        }

        // Cuts the string into chunks that each run from one command letter up to the next, and
        // turns each chunk into a PathSegment of that letter plus its parsed numbers. For example
        // "M10-5.5.5Z" yields M with [10, -5.5, 0.5], then Z with none. An empty string yields an
        // empty array.
        @JvmStatic
        fun parseSvgPath(svgPathStr: String): Array<PathSegment> {
            val parsedSegments = ArrayList<PathSegment>()
            var start = 0
            // start marks the first character of the current chunk and prevStart scans ahead.
            // Beginning the scan at 1 treats index 0 as part of the first chunk without testing
            // whether it is a letter.
            var prevStart = 1
            while (prevStart < svgPathStr.length) {
                // Advance to the next command letter; 'e' and 'E' belong to exponents
                while (prevStart < svgPathStr.length) {
                    val currentChar = svgPathStr[prevStart]
                    val charCode = currentChar.code

                    // Check if the character is a letter (A-Z or a-z)
                    val isSegmentTypeChar =
                        (charCode - 'Z'.code) * (charCode - 'A'.code) <= 0 || // A-Z
                                (charCode - 'z'.code) * (charCode - 'a'.code) <= 0    // a-z

                    // The two products are non-positive only for characters between 'A' and 'Z' or
                    // between 'a' and 'z'. 'e' and 'E' are excluded so that an exponent such as
                    // "1e5" does not end a chunk.
                    if (isSegmentTypeChar && currentChar != 'e' && currentChar != 'E')
                        break

                    prevStart++
                }

                // Extract the substring
                val str = svgPathStr.substring(start, prevStart).trim { it <= ' ' }

                // If the substring is not empty
                if (str.isNotEmpty()) {
                    // Leading and trailing characters up to ' ' were trimmed, so a chunk made only
                    // of whitespace is skipped and its first character is the command letter.
                    val tempFloats: FloatArray
                    // Check if the substring starts with 'Z' or 'z'
                    if (str[0] == 'z' || str[0] == 'Z') {
                        // A close command has no parameters
                        tempFloats = FloatArray(0)
                    } else {
                        try {
                            // Create a temporary float array with the same length as substring
                            val points = FloatArray(str.length)

                            var count = 0
                            // Index 0 is the command letter, so number parsing starts at 1.
                            var currentIndex = 1
                            val length = str.length

                            // Read one number per pass, starting after the command letter
                            while (currentIndex < length) {
                                var isExponent = false
                                var isPeriod = false
                                var isDelimiter = false
                                var startsNextNumber = false
                                var endIndex = currentIndex

                                // The scan stops at a space or comma, at a '-' that is neither the
                                // number's first character nor right after 'e'/'E', or at a second
                                // '.'. In this way "-5.5.5" splits into "-5.5" and ".5", and
                                // "1e-5" stays whole.
                                while (endIndex < str.length) {
                                    val currentChar = str[endIndex]

                                    // Check for delimiters (spaces and commas)
                                    if (currentChar == ' ' || currentChar == ',') {
                                        isExponent = false
                                        isDelimiter = true
                                    }
                                    // Check for exponent characters ('e' or 'E')
                                    else if (currentChar == 'e' || currentChar == 'E') {
                                        isExponent = true
                                    }
                                    // A minus sign not following an exponent starts the next number
                                    else if (currentChar == '-') {
                                        if (endIndex != currentIndex && !isExponent) {
                                            isDelimiter = true
                                            startsNextNumber = true
                                        }
                                        isExponent = false
                                    }
                                    // A second period starts the next number
                                    else if (currentChar == '.') {
                                        if (!isPeriod) {
                                            isPeriod = true
                                        } else {
                                            isDelimiter = true
                                            startsNextNumber = true
                                        }
                                        isExponent = false
                                    } else {
                                        isExponent = false
                                    }

                                    if (isDelimiter) {
                                        break
                                    }
                                    endIndex++
                                }

                                // Back-to-back delimiters such as ", " give an empty range, which
                                // is skipped rather than parsed.
                                if (currentIndex < endIndex) {
                                    val subStr = str.substring(currentIndex, endIndex)
                                    // Parse the substring as a float and store it in the points array
                                    points[count++] = subStr.toFloat()
                                }

                                // Update the start position for the next parsing
                                currentIndex = if (startsNextNumber) {
                                    // A '-' or '.' that ended the previous number is kept as the
                                    // first character of the next one. A space or comma is stepped
                                    // over instead.
                                    endIndex
                                } else {
                                    endIndex + 1
                                }
                            }

                            // Resize the array to remove any unused elements
                            tempFloats = copyFloatArray(points, count)
                        } catch (e: NumberFormatException) {
                            // Throw a RuntimeException if there is an NumberFormatException
                            throw RuntimeException("error in parsing \"$str\"", e)
                        }
                    }

                    // Create a new PathSegment and add it to the parsedSegments list
                    val newPathSegment = PathSegment(str[0], tempFloats)
                    // The letter keeps its case, so upper- and lower-case commands stay distinct
                    // segments.
                    parsedSegments.add(newPathSegment)
                }
                // The next chunk starts at the letter just found, and scanning resumes one
                // character past it.
                start = prevStart
                prevStart++
            }

            // Check for the last segment in the svgPathStr
            if (prevStart - start == 1 && start < svgPathStr.length) {
                // Add the last segment to the parsedSegments list
                val lastPathSegment = PathSegment(svgPathStr[start], FloatArray(0))
                // This catches a final command that is a single letter. For "M1 2Z" the loop ends
                // with start at 4 and prevStart at 5, so Z is added with no parameters. When the
                // path ends in numbers, start equals the length and nothing is added.
                parsedSegments.add(lastPathSegment)
            }

            // Return the parsed segments as an array
            return parsedSegments.toTypedArray()
        }


        // Reads Logs.instance.value on each call; nothing is stored in this class.
        @JvmStatic
        fun getLogs(): Logs {
            return Logs.instance.value
        }

        /** The remote config manager, as the player's config reads name it (the same as getLogs). */
        @JvmStatic
        fun getSingleton(): Logs = getLogs()

        // queryMediaInfo uses both forms: it passes the caught Throwable just before rethrowing
        // it, and passes null after a normal read.
        @JvmStatic
        fun closeSafely(closeable : Closeable?, cause : Throwable?): Unit {
            if (closeable != null) {
                // With no pending cause, a failure from close() propagates. With a cause, a close
                // failure is handed to BiddingKitGlobals.c together with that cause, so it never replaces the
                // cause the caller rethrows.
                if (cause == null) {
                    closeable.close()
                }
                else {
                    try {
                        closeable.close()
                    }
                    catch (th : Throwable) {
                        BiddingKitGlobals.c(cause, th)
                    }
                }
            }
        }

        // Each Long holds a float's bits in its upper 32 bits and a flag in its lower 32 bits,
        // where any non-zero value counts as set. A set flag sorts first (-1) against an unset
        // one. Otherwise the result is the sign of the float difference; for example 1.5f against
        // 2.0f gives -1. A NaN difference gives a signum of NaN, which toInt turns into 0.
        @JvmStatic
        fun compareFloatBits(l1 : Long, l2 : Long): Int {
            val get = (l1 and 0xFFFFFFFFL).toInt() != 0
            val get2 = (l2 and 0xFFFFFFFFL).toInt() != 0
            return if (get != get2) {
                if (get) -1 else 1
            }
            else {
                val signum: Double = Math.signum((Float.fromBits((l1 shr 32).toInt()) -
                        Float.fromBits((l2 shr 32).toInt())).toDouble())
                signum.toInt()
            }
        }

        // Fits an image of imageWidth x imageHeight into a box of imageW x imageH, falling back to
        // screen pixels when either is 0, and returns [width, height].
        @JvmStatic
        fun computeImageSize(context: Context,
                             imageWidth: Int,
                             imageHeight: Int,
                             imageW: Int,
                             imageH: Int,
                             scale: Float): IntArray {
            var width = imageW
            var height = imageH
            if (imageW == 0) {
                // The first Context's metrics are cached in displayMetrics and reused by every
                // later call, including for the height below.
                val metrics = displayMetrics ?: context.resources.displayMetrics.also { displayMetrics = it }
                width = metrics.widthPixels
            }

            if (height == 0) {
                val displayMetrics2 = displayMetrics ?: context.resources.displayMetrics.also { displayMetrics = it }
                height = displayMetrics2.heightPixels
            }

            // ratio is width over height, so values below 1 mean a portrait image.
            val ratio: Float = imageWidth * 1.0f / imageHeight * 1.0f
            // A portrait image starts at scale times the available width, and any other shape at
            // 92% of it.
            val newImageWidth = (if (ratio < 1.0f) {
                width * scale
            }
            else {
                (width * 0.92f)
            }).toInt()
            val newImageHeight: Int = (newImageWidth / ratio).toInt()
            val maxImageHeight: Int = (height * scale).toInt()
            // Worked example on a 1080x1920 screen with scale 0.5: a 1000x500 image gives 993 wide
            // and 496 high, under the 960 cap, so [993, 496]. A 500x1000 image gives 540 wide and
            // 1080 high, over the cap, so the height is clamped to 960 and the width becomes 480.
            return if (newImageHeight > maxImageHeight) {
                intArrayOf((maxImageHeight * ratio).toInt(), maxImageHeight)
            }
            else {
                intArrayOf(newImageWidth, newImageHeight)
            }
        }

        // Builds a new array of the same length, where each element is made by PathSegment's
        // constructor from the element at that index.
        @JvmStatic
        fun copyPathSegments(pathSegments: Array<PathSegment>): Array<PathSegment> {
            val length = pathSegments.size
            val copiedPathSegments = Array(length) { i ->
                PathSegment(pathSegments[i])
            }

            return copiedPathSegments
        }

        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        @JvmStatic
        fun dpToPx(context: Context, dp: Double): Int {
            val density = context.resources.displayMetrics.density
            val pixels = dp * density + 0.5
            return pixels.toInt()
        }

        // duration is in milliseconds. Hours are shown only when at least one hour has passed, and
        // minutes are never zero-padded: 75000 gives "1:15", 45000 gives "0:45", and 3630000 gives
        // "1:0:30".
        @JvmStatic
        fun formatDuration(duration : Int): String {
            var retime = ""
            // 计算时长的秒数部分
            val second = duration / 1000 % 60
            val strSecond = second
            // 计算时长中的分钟部分。不管有没超过60分钟都需要算，所以需要用总时长跟1小时做取模运算
            val minute = duration / 1000 / 60 % 60
            // 计算时长中的小时部分。
            val hour = duration / 1000 / 3600
            // 计算时长中的小时，不大于0，则不用显示
            if (hour > 0) {
                // In this branch the seconds are padded through StringHashHelpers.m only when
                // below 10. Values of 10 and above are appended as they are.
                retime = "$hour:$minute:" + if (strSecond < 10) StringHashHelpers.m(strSecond, "0") else strSecond
            }
            else {
                val strMinute = if (minute > 0) minute.toString() else "0"
                val strSecond2 = if (strSecond < 10) StringHashHelpers.m(strSecond, "0") else "".plus(strSecond)
                return String.format("%1\$s:%2\$s", strMinute, strSecond2)
            }

            return retime
        }

        // A null uri returns null. Otherwise the result is always a non-null ImageInfo, which may
        // be empty or only partly filled.
        @JvmStatic
        fun queryMediaInfo(context: Context, uri: Uri?): ImageInfo? {
            if (uri == null)
                return null
            val projection =
                arrayOf(
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.ARTIST,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.DURATION
                )

            val r = ImageInfo()
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver
                    .query(uri, projection, null, null, null)

            } catch (e: Exception) {
                e.printStackTrace()
                // A failing query returns the empty ImageInfo rather than null, so callers cannot
                // tell it apart from a query that matched no row.
                return r
            }
            try {
                if (cursor != null)
                    try {
                        // Only the first row is read. If there is no row, the fields stay at their
                        // defaults.
                        if (cursor.moveToFirst()) {
                            r.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                            r.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE))
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))
                            cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.ARTIST))
                            r.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE))
                            r.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH))
                            r.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT))
                            uri.toString()
                        }
                    } catch (t: Throwable) {
                        // The cursor is closed with the failure as the cause, and then the failure
                        // is rethrown. An Exception is caught just below, so the partly filled r
                        // is still returned.
                        closeSafely(cursor, t)
                        throw t
                    }
                closeSafely(cursor, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return r
        }

        // Returns the 53-bit significand of d as an integer. For 1.0 the stored fraction is 0 and
        // the exponent is 0, so the result is 1 shl 52.
        @JvmStatic
        fun toMantissaBits(d: Double): Long {
            val flag = isNormalValue(d)
            Preconditions.checkArgument(flag, "not a normal value")
            val exponent = Math.getExponent(d)
            val long = d.toRawBits() and 0xFFFFFFFFFFFFFL
            // An exponent of -1023 marks zero or a subnormal, which has no implicit leading 1. Its
            // fraction is shifted left instead, while normal values get bit 52 set.
            return if (exponent == -1023) {
                long shl 1

            } else long or 0x10000000000000L
        }

        @JvmStatic
        fun isNormalValue(d: Double): Boolean {
            // Math.getExponent returns 1024 only for NaN and infinities, so those are the only
            // values rejected. Zero and subnormals pass.
            val flag = Math.getExponent(d)
            return flag <= 1023
        }

        // Sends one Firebase Analytics event named audio_play_end. Int arguments are widened to
        // Long, and is_start is sent as 1 or 0.
        @JvmStatic
        fun reportAudioPlayEnd(subject_id: String?,
                               subjectType: String,
                               preload_type: String?,
                               preload_strategy: Int,
                               delay_v: Long,
                               is_start: Boolean,
                               total_duration: Long,
                               variable_error_from: String?,
                               variable_error_code: String?,
                               buffer_time: Long,
                               buffer_count: Int,
                               play_duration: Long) {
            val variable_is_start = if (is_start) 1L else 0L
            val firebaseAnalytics: FirebaseAnalytics = AnalyticsHolder.getAnalytics()
            // 将报告事件的参数放入Bundle中
            val b = Bundle().apply {
                putString("subject_id", subject_id)
                putString("subject_type", subjectType)
                putString("preload_type", preload_type)
                putLong("preload_strategy", preload_strategy.toLong())
                putLong("delay_v", delay_v)
                putLong("is_start", variable_is_start)
                putLong("total_duration", total_duration)
                // 根据情况填充可能为空的参数
                if (!variable_error_from.isNullOrEmpty()) putString("error_from", variable_error_from)
                if (!variable_error_code.isNullOrEmpty()) putString("error_code", variable_error_code)

                putLong("buffer_time", buffer_time)
                putLong("buffer_count", buffer_count.toLong())
                putLong("play_duration", play_duration)
            }
            // 使用FirebaseAnalytics实例发送事件
            firebaseAnalytics.logEvent("audio_play_end", b)
        }

        // The comparison is exact and case-sensitive, so "GET" and "HEAD" return false while "get"
        // or "POST" return true.
        @JvmStatic
        fun isWriteMethod(method : String): Boolean {
            val flag : Boolean = if ((method != "GET") && (method != "HEAD")) true else false
            if (flag) return true
            else return false
        }

        // Passes a builder that already holds the external storage root and "/", together with
        // DIRECTORY_DOCUMENTS and the file name, to ReportHelpers.k, and returns its result
        // unchanged.
        @JvmStatic
        fun getSysIdFilePath(): String {
            val r = ReportHelpers.k(
                StringBuilder().append(Environment.getExternalStorageDirectory().absolutePath).append("/"),
                (Environment.DIRECTORY_DOCUMENTS),
                ("/.sys_id.dat")
            )
            return r
        }

        @JvmStatic
        fun generateHexKey(): String {
            // Masking with 0xFF maps negative bytes to 0..255, and single digits are padded. So
            // byte -1 becomes "FF" and byte 10 becomes "0A", and a 16-byte key gives 32
            // characters.
            fun ByteArray.toHexString(): String {
                val builder = StringBuilder()
                this.let { byteArray ->
                    for (i in byteArray.indices) {
                        var hex = Integer.toHexString(byteArray[i].toInt() and 0xFF)
                        if (hex.length == 1) {
                            hex = 0.toString() + hex  // Ensure two-digit representation
                        }
                        builder.append(hex.uppercase(Locale.getDefault()))
                    }
                }
                return builder.toString()
            }
            val keyGenerator = KeyGenerator.getInstance("AES")
            // A 128-bit AES key encodes to 16 bytes.
            keyGenerator.init(128)
            val secretKey = keyGenerator.generateKey()
            val hexKey = secretKey.encoded?.toHexString() ?: ""
            return hexKey
        }

        // Fields read through ?. followed by toString(), namely position and
        // belong_to_collection_id, become the text "null" when any link is null. content_id and
        // refer_subject_id fall back to "" instead, and page_tab_name and ops may be stored as
        // null.
        @JvmStatic
        fun reportUgcItemBrowse(duration: Long, selectedItem: UGCVideo?, pageTabName: String?, ops: String?) {
            val param = mutableMapOf<String, String?>()

            param["browse_duration"] = duration.toString()
            param["module_name"] = "item"
            param["page_tab_name"] = pageTabName
            param["position"] = selectedItem?.ep.toString()
            param["ops"] = ops
            param["belong_to_collection_id"] = selectedItem?.belongToCollection?.collectionId.toString()
            param["content_id"] = selectedItem?.ugcVideoId ?: ""
            param["refer_subject_id"] = selectedItem?.subjectId ?: ""
            param["content_type"] = "ugc_video"
            AnalyticsReporter.reportBrowse("/ugc_shorts/detail", param)
        }

        @JvmStatic
        fun reportUgcDetailClick(module_name: String?, selectedItem: UGCVideo?, pageTabName: String?, ops: String?) {
            val param = ReportHelpers.q("module_name", module_name)
            param["title"] = selectedItem?.title ?: ""
            // page_tab_name is added only when non-null, whereas a null ops is stored as "".
            pageTabName?.let {
                param["page_tab_name"] = pageTabName
            }
            param["position"] = selectedItem?.ep.toString()
            param["belong_to_collection_id"] = selectedItem?.belongToCollection?.collectionId.toString()
            param["refer_subject_id"] = selectedItem?.subjectId ?: ""
            param["content_id"] = selectedItem?.ugcVideoId ?: ""
            param["ops"] = ops ?: ""
            param["content_type"] = "ugc_video"
            AnalyticsReporter.reportClick("/ugc_shorts/detail", param)
        }

        // Filled lazily by computeImageSize and kept for the life of the process, so later calls
        // do not see changed metrics, such as after a rotation.
        @JvmField
        var displayMetrics: DisplayMetrics? = null
        @JvmField
        var lastTimestamp = 0L
        @JvmField
        var counter = 0
        @JvmField
        var sysId = ""
    }
}
