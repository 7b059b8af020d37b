package app.dispatch3

import android.net.Uri
import android.os.Build
import androidx.media3.common.util.Util
import java.util.zip.DataFormatException
import java.util.zip.Inflater

/**
 * The player code's small platform and media helpers: the device API level, content type and track
 * type names, time conversions and zlib inflation of a packet.
 */
object BitstreamUtil {
    /** The device's API level, under the names the callers use. */
    @JvmField
    val SDK_INT: Int = Build.VERSION.SDK_INT

    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT

    @JvmField
    val apiLevel: Int = Build.VERSION.SDK_INT

    /** The stream type of a media uri and optional mime type (0 DASH, 1 SmoothStreaming, 2 HLS, 3 RTSP, 4 other). */
    @JvmStatic
    fun inferContentType(uri: Uri, mimeType: String?): Int =
        Util.inferContentTypeForUriAndMimeType(uri, mimeType)

    /** A readable name of a track type, for log lines. */
    @JvmStatic
    fun getTrackTypeString(trackType: Int): String = Util.getTrackTypeString(trackType)

    @JvmStatic
    fun msToUs(timeMs: Long): Long = Util.msToUs(timeMs)

    /** An xs:dateTime timestamp (as a time server sends it) in epoch milliseconds. */
    @JvmStatic
    fun parseTimestamp(value: String): Long = Util.parseXsDateTime(value)

    /**
     * Inflates the zlib data left in input into output (reset to the inflated bytes). Returns false,
     * leaving output as it was, when the data is empty or not a complete zlib stream.
     */
    @JvmStatic
    fun inflate(input: ByteArrayReader, output: ByteArrayReader, inflater: Inflater): Boolean {
        val left = input.bytesLeft()
        if (left <= 0) return false
        var buffer = ByteArray(left * 2)
        var size = 0
        inflater.setInput(input.data, input.position, left)
        try {
            while (true) {
                size += inflater.inflate(buffer, size, buffer.size - size)
                if (inflater.finished()) {
                    output.reset(buffer, size)
                    return true
                }
                if (inflater.needsDictionary() || inflater.needsInput()) return false
                if (size == buffer.size) buffer = buffer.copyOf(buffer.size * 2)
            }
        } catch (e: DataFormatException) {
            return false
        } finally {
            inflater.reset()
        }
    }
}
