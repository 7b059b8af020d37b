/*
 * Groups several unrelated helpers behind one class that also implements an HLS playlist parser
 * factory, a stack-trace trimming step and OfflineAdRequestTask. Among the instance methods, the
 * parser factory overrides build media3 HlsPlaylistParser objects and collapseStackTrace shortens
 * repeated frame cycles. The remaining overrides return fixed values or throw. The companion
 * functions share state through HeaderCache and KvStore: getInstallStore resolves and caches the
 * install store, setGlobalColor adds to HeaderCache.headers, and buildDeviceInfoJson reads both
 * into one JSON string passed through sanitizeText. The rest are standalone helpers for emoji
 * deletion in an editor, length-prefixed protocol encoding, VM detection and binary search over a
 * newline-separated sorted byte list.
 */
package app.device

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import androidx.emoji2.text.EmojiSpan
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.upstream.ParsingLoadable
import animation.Keyframe
import app.concurrency.ApkChannelReader
import app.headers.HeaderCache
import app.kvstore.KvStore
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.blankj.utilcode.util.CommonUtils
import com.transsion.subtitle_download.utils.AppUtils
import android.view.inputmethod.InputConnection as BatchEditConnection
import info.DeviceInfo
import network.NumberFormatter
import okhttp3.Protocol
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist as MediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist as MultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser as PlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory as PlaylistParserFactory
import trace.StackTraceTrimmerStep
import java.io.File
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min

class DeviceHelper : PlaylistParserFactory, StackTraceTrimmerStep, OfflineAdRequestTask {

    /**
     * Throws IllegalStateException on every call, so callers reaching it get that exception
     * instead of a Keyframe.
     */
    override fun getMetadata(): Keyframe = throw IllegalStateException("not implemented")

    /**
     * These overrides hold no state: seeking is always refused, progress reads 0, the object
     * reports itself empty and the scale stays 1.
     */
    override fun canSeekTo(f: Float): Boolean = false

    override fun getProgress(): Float = 0f

    override fun isEmpty(): Boolean = true

    override fun getScale(): Float = 1f

    /**
     * Throws on every call rather than returning false, unlike canSeekTo above.
     */
    override fun setPlaybackRate(f: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    /**
     * The lock is this DeviceHelper instance. buildDeviceInfoJson merges HeaderCache.headers after
     * its own keys, so this entry replaces any field of the same name there.
     */
    @Synchronized
    fun setGlobalColor(value: String) {
        HeaderCache.headers.put("x-md-global-color", value)
    }

    /**
     * Example: A B A B A B C. At index 2, A was last seen at 0, so the cycle length is 2 and A B
     * at 2..3 matches 0..1; it is copied and the scan jumps to 4, where the same happens. C is
     * plain, all 7 frames are kept and the input array comes back. Frames are only left out from
     * the eleventh back-to-back occurrence of a cycle.
     */
    override fun collapseStackTrace(
        stackTraceElements: Array<StackTraceElement>
    ): Array<StackTraceElement> {
        // Maps each element to the last index where a scan step started on it; elements inside a
        // jumped-over cycle are not recorded.
        val collapseMap = HashMap<StackTraceElement, Int>()
        val newElements = stackTraceElements.copyOf()
        // Counts occurrences of the current cycle in a row; any plain element resets it to 1.
        var repeatCount = 1
        var newSize = 0
        var index = 0
        while (index < stackTraceElements.size) {
            val currentElement = stackTraceElements[index]
            val previousIndex = collapseMap[currentElement]
            var lastIndex = index
            var isLoop = false
            if (previousIndex != null) {
                val cycleLength = index - previousIndex
                // A cycle is tested only when a full copy of it fits before the end of the array,
                // so the comparison loop cannot read past the end.
                if (index + cycleLength <= stackTraceElements.size) {
                    isLoop = true
                    var offset = 0
                    while (offset < cycleLength) {
                        if (stackTraceElements[previousIndex + offset] != stackTraceElements[index + offset]) {
                            isLoop = false
                            break
                        }
                        offset++
                    }
                    if (isLoop) {
                        // Keep a repeated cycle only while the repeat limit is not reached
                        if (repeatCount < 10) {
                            System.arraycopy(stackTraceElements, index, newElements, newSize, cycleLength)
                            newSize += cycleLength
                            repeatCount++
                        }
                        // Jumps past the whole matched cycle whether it was kept or dropped.
                        lastIndex = cycleLength - 1 + index
                    }
                }
            }
            if (!isLoop) {
                newElements[newSize] = stackTraceElements[index]
                newSize++
                repeatCount = 1
            }
            collapseMap[currentElement] = index
            index = lastIndex + 1
        }
        val collapsed = newElements.copyOfRange(0, newSize)
        // When nothing was dropped, newSize equals the input size and the original array is
        // returned instead of the copy.
        return if (newSize >= stackTraceElements.size) stackTraceElements else collapsed
    }

    override fun createPlaylistParser(
        multivariantPlaylist: MultivariantPlaylist,
        mediaPlaylist: MediaPlaylist?
    ): ParsingLoadable.Parser<HlsPlaylist> = PlaylistParser(multivariantPlaylist, mediaPlaylist)

    override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> = PlaylistParser()

    companion object {
        @JvmStatic
        fun getInstallStore(context: Context): String? {
            val prefs = KvStore.instance
            var installStore = if (prefs != null) {
                prefs.getString("install_store", "")
            } else {
                null
            }
            if (TextUtils.isEmpty(installStore)) {
                if (TextUtils.isEmpty(HeaderCache.deviceId)) {
                    // sourceDir is the path of the installed APK; any failure reading it leaves
                    // out the APK step, which ends in the "gp" default.
                    val sourceDir = try {
                        context.applicationInfo?.sourceDir
                    } catch (_: Throwable) {
                        null
                    }
                    var channelHolder: com.google.common.base.StartupValue? = null
                    if (!TextUtils.isEmpty(sourceDir)) {
                        val file = File(sourceDir!!)
                        var channelInfo: HashMap<String, String>? = null
                        // Only JSONException is caught here; it is printed and treated as having
                        // no channel.
                        try {
                            val json = ApkChannelReader.readJson(file)
                            if (json != null) {
                                val jsonObject = JSONObject(json)
                                val iter = jsonObject.keys()
                                val map = HashMap<String, String>()
                                while (iter.hasNext()) {
                                    val key = iter.next().toString()
                                    map[key] = jsonObject.getString(key)
                                }
                                channelInfo = map
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            channelInfo = null
                        }
                        if (channelInfo != null) {
                            val channel = channelInfo["channel"]
                            channelInfo.remove("channel")
                            channelHolder = com.google.common.base.StartupValue(channel, 1)
                        }
                    }
                    val channel = channelHolder?.a
                    // Default to "gp" when the APK carries no channel
                    HeaderCache.deviceId = if (TextUtils.isEmpty(channel)) "gp" else channel
                }
                installStore = HeaderCache.deviceId
            }
            // Runs on every path, so a non-empty stored value also overwrites
            // HeaderCache.deviceId.
            HeaderCache.deviceId = installStore
            return installStore
        }

        // Acts only on a collapsed cursor with non-negative lengths. It widens the range to whole
        // EmojiSpan spans touching it, deletes that range and returns true; otherwise it returns false
        // and leaves the text unchanged.
        @JvmStatic
        fun deleteEmojiSpans(
            batchEditor: BatchEditConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            isSurrogatePair: Boolean
        ): Boolean {
            var selectionStart: Int
            var selectionEnd: Int
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                val start = Selection.getSelectionStart(editable)
                val end = Selection.getSelectionEnd(editable)
                // Only a collapsed cursor qualifies; a real selection or a missing one (-1) falls
                // through to false.
                if (start != -1 && end != -1 && start == end) {
                    // In this mode the lengths count code points rather than chars, so a surrogate
                    // pair counts as one step.
                    if (isSurrogatePair) {
                        // Walk back over beforeLength code points, rejecting broken surrogate pairs
                        selectionStart = -1
                        var surrogateLen = max(beforeLength, 0)
                        val len = editable.length
                        var surrogatePairStart = start
                        if (surrogatePairStart >= 0 && len >= surrogatePairStart && surrogateLen >= 0) {
                            var inSurrogateSequence = false
                            // Example: text "a" plus one emoji stored as a high and a low
                            // surrogate, cursor at 3, beforeLength 1. Index 2 is a low surrogate
                            // and opens a pair; index 1 is its high half and uses up the one code
                            // point, so selectionStart becomes 1. A low surrogate not preceded by
                            // a high one, or a high one met first, stops the walk with -1.
                            while (true) {
                                if (surrogateLen == 0) {
                                    selectionStart = surrogatePairStart
                                    break
                                }
                                surrogatePairStart--
                                if (surrogatePairStart < 0) {
                                    // Running off the start between code points clamps the range
                                    // to 0; running off inside a half-read pair leaves -1.
                                    if (!inSurrogateSequence) {
                                        selectionStart = 0
                                    }
                                    break
                                }
                                val current = editable[surrogatePairStart]
                                if (inSurrogateSequence) {
                                    if (!Character.isHighSurrogate(current)) {
                                        break
                                    }
                                    surrogateLen--
                                    inSurrogateSequence = false
                                } else if (!Character.isSurrogate(current)) {
                                    surrogateLen--
                                } else if (Character.isHighSurrogate(current)) {
                                    break
                                } else {
                                    inSurrogateSequence = true
                                }
                            }
                        }
                        // Walk forward over afterLength code points, rejecting broken surrogate pairs
                        selectionEnd = -1
                        var surrogateLen2 = max(afterLength, 0)
                        val len2 = editable.length
                        var surrogatePairEnd = end
                        if (surrogatePairEnd >= 0 && len2 >= surrogatePairEnd && surrogateLen2 >= 0) {
                            var inSurrogateSequence2 = false
                            while (true) {
                                if (surrogateLen2 == 0) {
                                    selectionEnd = surrogatePairEnd
                                    break
                                }
                                // Same clamp at the end: len2 when between code points, -1 when
                                // the last char read was a high surrogate with no low half.
                                if (surrogatePairEnd >= len2) {
                                    if (!inSurrogateSequence2) {
                                        selectionEnd = len2
                                    }
                                    break
                                }
                                val current2 = editable[surrogatePairEnd]
                                if (inSurrogateSequence2) {
                                    if (!Character.isLowSurrogate(current2)) {
                                        break
                                    }
                                    surrogateLen2--
                                    surrogatePairEnd++
                                    inSurrogateSequence2 = false
                                } else if (!Character.isSurrogate(current2)) {
                                    surrogateLen2--
                                    surrogatePairEnd++
                                } else if (Character.isLowSurrogate(current2)) {
                                    break
                                } else {
                                    surrogatePairEnd++
                                    inSurrogateSequence2 = true
                                }
                            }
                        }
                        // A broken pair on either side rejects the whole deletion and leaves the
                        // text as it is.
                        if (selectionStart == -1 || selectionEnd == -1) {
                            return false
                        }
                    } else {
                        // Plain mode counts chars and clamps to the text bounds; for example,
                        // cursor 5 with beforeLength 10 gives selectionStart 0.
                        selectionStart = max(start - beforeLength, 0)
                        selectionEnd = min(end + afterLength, editable.length)
                    }
                    // getSpans returns spans overlapping the computed range; if there is no
                    // EmojiSpan, nothing is deleted.
                    val spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
                    if (spans == null || spans.isEmpty()) {
                        return false
                    }
                    // The range grows so that no EmojiSpan span is cut in half.
                    for (span in spans) {
                        val spanStart = editable.getSpanStart(span)
                        val spanEnd = editable.getSpanEnd(span)
                        // Example: range 4..5 overlapping an emoji span over 3..5 grows to 3..5,
                        // so the whole emoji goes in one delete.
                        selectionStart = min(spanStart, selectionStart)
                        selectionEnd = max(spanEnd, selectionEnd)
                    }
                    val deleteStart = max(selectionStart, 0)
                    val deleteEnd = min(selectionEnd, editable.length)
                    // Wrapping the delete in a batch edit on the input connection groups it as one
                    // change.
                    batchEditor.beginBatchEdit()
                    editable.delete(deleteStart, deleteEnd)
                    batchEditor.endBatchEdit()
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            return with(Buffer()) {
                filterProtocolNames(protocols).forEach { protocol ->
                    writeByte(protocol.length)
                    writeUtf8(protocol)
                }

                readByteArray()
            }
        }

        @JvmStatic
        fun filterProtocolNames(protocols: List<Protocol>): ArrayList<String> {
            val filtered = ArrayList<Protocol>()
            for (protocol in protocols) {
                if (protocol != Protocol.HTTP_1_0) {
                    filtered.add(protocol)
                }
            }
            val mapped = ArrayList<String>(filtered.size)
            for (protocol in filtered) {
                mapped.add(protocol.toString())
            }
            return mapped
        }

        @JvmStatic
        fun buildDeviceInfoJson(): String {
            val headers = LinkedHashMap<String, Any?>()
            try {
                headers.put("package_name", CommonUtils.f().packageName)
                val versionName: String? = CommonUtils.i()
                if (!TextUtils.isEmpty(versionName)) {
                    headers.put("version_name", versionName ?: "")
                }
                val versionCode = CommonUtils.h()
                if (versionCode > 0) {
                    headers.put("version_code", versionCode)
                }
                headers.put("os", "android")
                headers.put("os_version", DeviceInfo.osVersion())
                val prefs = KvStore.instance
                if (!TextUtils.isEmpty(app.utils.AppUtils.getInstallChannel())) {
                    headers.put("install_ch", app.utils.AppUtils.getInstallChannel())
                }
                headers.put("device_id", DeviceInfo.deviceId())
                // Calls getInstallStore, which also updates HeaderCache.deviceId; the string
                // template turns a null result into the text "null".
                headers.put("install_store", "${getInstallStore(CommonUtils.f())}")
                val gaid = DeviceInfo.gaid()
                if (!TextUtils.isEmpty(gaid)) {
                    headers.put("gaid", gaid)
                }
                val brand = prefs?.getString("phone_brand", "") ?: ""
                val finalBrand = if (TextUtils.isEmpty(brand)) Build.BRAND else brand
                if (!TextUtils.isEmpty(finalBrand)) {
                    headers.put("brand", finalBrand)
                }
                headers.put("model", Build.MODEL)
                // HeaderCache.sessionToken, when not null, takes the place of the locale language.
                headers.put("system_language", HeaderCache.sessionToken ?: Locale.getDefault().language)
                headers.put("net", NumberFormatter.getNetType())
                headers.put("region", Locale.getDefault().country)
                headers.put("timezone", TimeZone.getDefault().id)
                val spCodeValue = prefs?.getString("sp_code", "") ?: ""
                headers.put("sp_code", if (TextUtils.isEmpty(spCodeValue)) DeviceInfo.spCode() else spCodeValue)
                // HeaderCache.headers go in last, so a key set through setGlobalColor or elsewhere
                // replaces any same-named field above.
                val colorHeaders = HeaderCache.headers
                if (!colorHeaders.isEmpty()) {
                    headers.putAll(colorHeaders)
                }
                val json = JSON.toJSONString(headers)
                // The whole JSON text goes through sanitizeText, so runs of spaces inside string
                // values also shrink to one space.
                return json.sanitizeText()
            } catch (_: Exception) {
                // On any exception, the fields gathered so far are serialized with fastjson's
                // BrowserCompatible feature and without sanitizeText.
                return JSON.toJSONString(headers, SerializerFeature.BrowserCompatible)
            }
        }

        @JvmStatic
        fun String.sanitizeText(): String {
            var result = this

            // Remove control and other invisible format characters
            result = result.replace(Regex("[\\p{C}]"), "")

            // Collapse multiple spaces/newlines into single space
            result = result.replace(Regex("\\s+"), " ")

            // Drop any remaining line breaks and trim surrounding whitespace
            result = result.replace(Regex("[\\r\\n]"), "").trim()

            return result
        }

        @JvmStatic
        fun isDalvikVm(): Boolean {
            return if ("Dalvik" == System.getProperty("java.vm.name")) {
                true
            } else {
                false
            }
        }

        /**
         * Binary search over newline-separated sorted entries in [domain] for the entry equal to
         * the labels of [rules] starting at [rulesSize], joined by dots.
         */
        @JvmStatic
        fun findPublicSuffix(domain: ByteArray, rules: Array<ByteArray>, rulesSize: Int): String? {
            // The search range is [low, high) in bytes; after each probe, low moves to an entry
            // start and high to the newline before an entry.
            var low = 0
            var high = domain.size
            while (low < high) {
                // Move back to the start of the entry holding the midpoint
                var lineStartPrev = (low + high) / 2
                while (lineStartPrev > -1 && domain[lineStartPrev] != 10.toByte()) {
                    lineStartPrev--
                }
                val lineStart = lineStartPrev + 1

                // Find the end of the entry
                var endOffset = 1
                while (domain[lineStart + endOffset] != 10.toByte()) {
                    endOffset++
                }
                val lineEnd = lineStart + endOffset
                val lineLength = lineEnd - lineStart

                // Walks the joined name and the entry byte by byte; compareResult keeps the first
                // difference as label byte minus entry byte.
                var currentLabel = rulesSize
                var expectDot = false
                var labelByteIndex = 0
                var byteIndex = 0
                var compareResult: Int
                while (true) {
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = '.'.code
                        expectDot = false
                    } else {
                        // Bytes are compared unsigned, to match the list's sort order.
                        labelByte = rules[currentLabel][labelByteIndex].toInt() and 0xff
                    }
                    val lineByte = domain[lineStart + byteIndex].toInt() and 0xff
                    compareResult = labelByte - lineByte
                    if (compareResult != 0) {
                        break
                    }
                    byteIndex++
                    labelByteIndex++
                    if (byteIndex == lineLength) {
                        break
                    }
                    // At the end of a label the next step compares a '.'; labelByteIndex goes to
                    // -1 so the shared increment after that dot brings it to 0.
                    if (rules[currentLabel].size == labelByteIndex) {
                        if (currentLabel == rules.size - 1) {
                            break
                        }
                        currentLabel++
                        expectDot = true
                        labelByteIndex = -1
                    }
                }

                // A negative result means the wanted name sorts before this entry, so the search
                // continues left of it; a positive one continues after its newline.
                if (compareResult < 0) {
                    high = lineStartPrev
                } else if (compareResult > 0) {
                    low = lineEnd + 1
                } else {
                    // Prefix matched; compare remaining lengths
                    val lineBytesLeft = lineLength - byteIndex
                    var labelBytesLeft = rules[currentLabel].size - labelByteIndex
                    for (nextLabel in currentLabel + 1 until rules.size) {
                        labelBytesLeft += rules[nextLabel].size
                    }
                    if (labelBytesLeft < lineBytesLeft) {
                        high = lineStartPrev
                    } else if (labelBytesLeft > lineBytesLeft) {
                        low = lineEnd + 1
                    } else {
                        val charset: Charset = StandardCharsets.UTF_8
                        return String(domain, lineStart, lineLength, charset)
                    }
                }
            }
            // Null when the range empties without an exact match.
            return null
        }
    }
}
