/*
 * Provides a base for segment boundary lookup and metadata decoding built on two abstract index
 * searches, plus a companion of static helpers callable from Java. The four boundary methods all
 * reduce to findSyncIndex and findKeyframeIndex, which signal no result with -1. decode checks the
 * buffer layout before handing off to decodeInternal. The companion holds shared mutable state (a
 * UI mode manager, an active counter, two volatile references and several cached flags) and
 * separate helpers: serializer builders, history-to-player conversion, coroutine-to-future
 * bridging, an HTTP response check, a manifest meta-data lookup, and byte and bit readers for
 * media streams. The bit readers consume a BitArrayReader strictly in order, so each call leaves
 * the reader at the next field.
 */
package ads.util

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager

import bits.BitArrayReader
import androidx.media3.common.util.Assertions
import com.google.android.exoplayer2.util.ParsableByteArray
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Cover
import com.transsion.base.common.data.bean.Radio
import com.transsion.base.common.data.bean.Resource
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.SceneParams
import counters.PriceQueryCounter
import counters.SchemeCounter
import androidx.media3.extractor.metadata.MetadataInputBuffer
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import app.registry3.HistoryRecord
import app.util3.PerfLogger
import radio.RadioPlayer
import seek.SeekTable
import text.segment.SegmentBoundaryFinder
import unit.IntRect

import java.io.File
import java.net.HttpURLConnection
import java.nio.ByteBuffer

import kotlin.math.max

import kotlinx.coroutines.Deferred
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import okhttp3.Request
import okhttp3.Response

/**
 * Subclasses supply the two index searches and decodeInternal; every other instance method is
 * derived from those three.
 */
abstract class MediaUtil : SegmentBoundaryFinder {

    abstract fun findSyncIndex(index: Int): Int

    abstract fun findKeyframeIndex(index: Int): Int

    /**
     * Returns the first sync hit only when a second search, started from that hit, also finds one;
     * if either search returns -1 the result is -1. For example, hits at 4 then 9 give 4, while a
     * lone hit at 4 gives -1.
     */
    override fun nextStartBoundary(index: Int): Int {
        val syncIndex = findSyncIndex(index)
        if (syncIndex == -1) return -1
        val secondSyncIndex = findSyncIndex(syncIndex)
        return if (secondSyncIndex == -1) -1 else syncIndex
    }

    /**
     * Unlike the next-start and previous-end lookups, this one and nextEndBoundary forward a
     * single search result unchanged, with no second-hit check.
     */
    override fun previousStartBoundary(index: Int): Int = findKeyframeIndex(index)

    override fun nextEndBoundary(index: Int): Int = findSyncIndex(index)

    /**
     * Mirrors nextStartBoundary with the keyframe search: the first keyframe hit is returned only
     * if searching again from it finds another.
     */
    override fun previousEndBoundary(index: Int): Int {
        val keyframeIndex = findKeyframeIndex(index)
        if (keyframeIndex == -1) return -1
        val secondKeyframeIndex = findKeyframeIndex(keyframeIndex)
        return if (secondKeyframeIndex == -1) -1 else keyframeIndex
    }

    fun decode(input: MetadataInputBuffer): androidx.media3.common.Metadata {
        // The !! throws when the input buffer has no data.
        val buffer = input.data!!
        // Position 0, an accessible backing array and a zero array offset mean index 0 of the
        // array is the first data byte, which decodeInternal can rely on.
        Assertions.checkArgument(
            buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0,
        )
        return decodeInternal(input, buffer)
    }

    abstract fun decodeInternal(input: MetadataInputBuffer, buffer: ByteBuffer): androidx.media3.common.Metadata

    companion object {
        @JvmField
        var uiModeManager: UiModeManager? = null

        /**
         * Only lowered through decrementActiveCount, which never takes it below zero.
         */
        @JvmField
        var activeCount: Int = 0

        @Volatile
        @JvmField
        var keyCounterQuoteTruncationPath: PriceQueryCounter? = null

        @Volatile
        @JvmField
        var matrixdomainmapUriTruncationScheme: SchemeCounter? = null

        /**
         * Null until getPerformanceLogcatEnabled reads the manifest successfully; afterwards it
         * holds that answer.
         */
        @JvmField
        var logcatEnabled: Boolean? = null

        /** The ad test screen's "isHitLog" switch (log ad plans that were not hit), read once from MMKV. */
        @JvmField
        var cachedFlagH: Boolean? = null

        @JvmField
        var cachedSecondFlag: Boolean? = null

        @JvmField
        var cachedThirdFlag: Boolean? = null

        @JvmField
        var cachedFourthFlag: Boolean? = null

        /**
         * The unchecked cast lets a serializer of any element type be used as the value serializer
         * of a String-keyed map.
         */
        @JvmStatic
        fun stringKeySerializer(serializer: KSerializer<*>) =
            MapSerializer(String.serializer(), serializer as KSerializer<Any?>)

        @JvmStatic
        fun getPicturesDir(context: Context) = File(context.filesDir, "Pictures")

        /**
         * Copies the record field by field into a PlayerSubject created with the record's
         * progress; optional parts are attached only when their source data is present.
         */
        @JvmStatic
        fun HistoryRecord.toPlayerSubject() = PlayerSubject(progress = progress).also {
            it.subjectId = this.subjectId
            val type = this.subjectType
            it.subjectType = type
            it.title = this.title
            it.duration = this.duration
            it.genre = this.genre
            it.ops = this.ops
            // An empty or null cover URL leaves the cover null instead of building a Cover with no
            // URL.
            it.cover = if (!coverUrl.isNullOrEmpty()) {
                Cover(null, null, null, coverUrl, null, thumbnail, averageHueLight)
            } else {
                null
            }
            // The album link is built only when the record has an album id; album title, episode
            // number and total count are copied even if null.
            val album = albumId
            if (album != null) {
                BelongToAlbum(
                    albumId = album,
                    title = albumTitle,
                    ep = albumNumber,
                    cover = if (!albumCover.isNullOrEmpty()) {
                        Cover(null, null, null, albumCover, null, null)
                    } else {
                        null
                    },
                    soundNum = albumTotal
                ).let { belongToAlbum -> it.belongToAlbum = belongToAlbum }
            }
            // Only online radio records with a non-empty audio URL get a resource, holding one
            // Radio whose id reuses the subject id.
            if (!audioUrl.isNullOrEmpty() && type == SubjectType.ONLINE_RADIO.value) {
                it.resources = Resource(
                    null,
                    arrayListOf(
                        Radio(
                            radioId = it.subjectId,
                            url = audioUrl,
                        )
                    )
                )
            }
        }

        @JvmStatic
        fun Deferred<*>.asFuture(): com.google.common.util.concurrent.ListenableFuture<Any?> {
            // The future completes with the deferred's value, or fails with its error.
            val future = com.google.common.util.concurrent.SettableFuture.create<Any?>()
            // getCompleted is called only when the completion cause is null, so the value is
            // ready; cancellation reaches the handler as a non-null cause and fails the future.
            invokeOnCompletion { error ->
                if (error != null) future.setException(error) else future.set(getCompleted())
            }
            return future
        }

        @JvmStatic
        fun decrementActiveCount() {
            // Leaves the counter unchanged at zero or below, so extra calls cannot push it
            // negative.
            var count = activeCount
            if (count > 0) {
                count--
                activeCount = count
            }
        }

        /**
         * Wraps only serializers whose descriptor is not already nullable, so an already nullable
         * one is returned as is.
         */
        @JvmStatic
        fun nullableSerializer(serializer: KSerializer<*>): KSerializer<*> =
            if (!serializer.descriptor.isNullable) (serializer as KSerializer<Any>).nullable else serializer

        @JvmStatic
        fun playWithDefaultScene(player: RadioPlayer, primary: String, secondary: String, tertiary: String) {
            // Always sends a freshly constructed SceneParams as the scene argument.
            player.play(primary, secondary, tertiary, SceneParams())
        }

        /**
         * Returns true for the listed status codes only when neither the response nor the request
         * carries a no-store directive; every other code gives false.
         */
        @JvmStatic
        fun Response.verifiesUnsafeSslSettings(request: Request): Boolean {
            when (this.code) {
                HttpURLConnection.HTTP_OK,
                HttpURLConnection.HTTP_NOT_AUTHORITATIVE,
                HttpURLConnection.HTTP_NO_CONTENT,
                HttpURLConnection.HTTP_MULT_CHOICE,
                HttpURLConnection.HTTP_MOVED_PERM,
                HttpURLConnection.HTTP_GONE,
                HttpURLConnection.HTTP_REQ_TOO_LONG,
                HttpURLConnection.HTTP_NOT_IMPLEMENTED,
                -> {
                    return !this.cacheControl.noStore && !request.cacheControl.noStore
                }
                // For 302 and 307 the response also needs explicit freshness data (an Expires
                // header, a max-age, or a public or private directive) on top of the no-store
                // checks.
                HttpURLConnection.HTTP_MOVED_TEMP, 307 -> {
                    return (this.header("Expires") != null || this.cacheControl.maxAgeSeconds != -1 ||
                        this.cacheControl.isPublic || this.cacheControl.isPrivate) &&
                        !this.cacheControl.noStore && !request.cacheControl.noStore
                }
                // 308, 404 and 405 follow the same no-store rule as the first group.
                308,
                HttpURLConnection.HTTP_NOT_FOUND,
                HttpURLConnection.HTTP_BAD_METHOD,
                -> {
                    return !this.cacheControl.noStore && !request.cacheControl.noStore
                }
                else -> {
                    return false
                }
            }
        }

        @JvmStatic
        fun getPerformanceLogcatEnabled(context: Context): Boolean {
            // A cached answer skips the package manager lookup entirely.
            logcatEnabled?.let { return it }
            return try {
                // A missing meta-data bundle throws NullPointerException at getBoolean, which the
                // second catch turns into false.
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                ).metaData
                    .getBoolean("firebase_performance_logcat_enabled", false)
                    .also { logcatEnabled = it }
            } catch (exception: PackageManager.NameNotFoundException) {
                // Failures return false without setting logcatEnabled, so the next call tries the
                // lookup again.
                val logger = PerfLogger.getInstance()
                exception.message
                logger.logDebug()
                false
            } catch (exception: NullPointerException) {
                val logger = PerfLogger.getInstance()
                exception.message
                logger.logDebug()
                false
            }
        }

        /**
         * Reads a value stored in up to three bit fields; each following field is only read
         * when the previous one holds its maximum value. Returns -1 when too few bits are left.
         */
        @JvmStatic
        fun readVariableBitsInt(reader: BitArrayReader, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
            // Keeps every field at 31 bits or fewer so the masks and reads stay within Int.
            Assertions.checkArgument(max(max(firstBits, secondBits), thirdBits) <= 31)
            val firstMax = (1 shl firstBits) - 1
            val secondMax = (1 shl secondBits) - 1
            com.facebook.biddingkit.logging.BiddingKitGlobals.d(
                com.facebook.biddingkit.logging.BiddingKitGlobals.d(firstMax, secondMax),
                1 shl thirdBits,
            )
            if (reader.bitsLeft() < firstBits) {
                return -1
            }
            // With widths 5, 8, 16: a first field of 31 (all ones) pulls in 8 more bits; if those
            // are 255 a 16-bit field follows, so 31 + 255 + 10 gives 296.
            var value = reader.readBits(firstBits)
            if (value == firstMax) {
                if (reader.bitsLeft() < secondBits) {
                    return -1
                }
                val second = reader.readBits(secondBits)
                value += second
                if (second == secondMax) {
                    if (reader.bitsLeft() < thirdBits) {
                        return -1
                    }
                    value += reader.readBits(thirdBits)
                }
            }
            return value
        }

        /** Returns the PCR of the transport stream packet, or -9223372036854775807 if it has none. */
        @JvmStatic
        fun readPcrFromPacket(packet: ParsableByteArray, startOfPacket: Int, pcrPid: Int): Long {
            // Reads a four-byte header; the extra byte required here is the adaptation field
            // length checked below.
            packet.setPosition(startOfPacket)
            if (packet.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            val header = packet.readInt()
            // A set bit 23 in the header rejects the packet.
            if ((header and 0x800000) != 0) {
                return -9223372036854775807L
            }
            // Bits 8 to 20 of the header must match the requested PID.
            if (((header and 0x1fff00) shr 8) != pcrPid) {
                return -9223372036854775807L
            }
            // Bit 5 of the header must be set, the length byte must cover at least 7 bytes, and
            // bit 4 of the flags byte must be set before the six PCR bytes are read.
            if ((header and 0x20) != 0 && packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 &&
                (packet.readUnsignedByte() and 0x10) == 16
            ) {
                val pcrBytes = ByteArray(6)
                packet.readBytes(pcrBytes, 0, 6)
                // Builds a 33-bit value: four full bytes shifted by 25, 17, 9 and 1, plus the top
                // bit of the fifth byte; the sixth byte is read but unused.
                return ((pcrBytes[0].toLong() and 0xffL) shl 25) or
                    ((pcrBytes[1].toLong() and 0xffL) shl 17) or
                    ((pcrBytes[2].toLong() and 0xffL) shl 9) or
                    ((pcrBytes[3].toLong() and 0xffL) shl 1) or
                    ((pcrBytes[4].toLong() and 0xffL) shr 7)
            }
            return -9223372036854775807L
        }

        @JvmStatic
        fun readSeekTable(data: ParsableByteArray): SeekTable {
            // Skips one byte, then a 24-bit length gives where the table ends; a length of 54
            // yields 3 points.
            data.skipBytes(1)
            val length = data.readUnsignedInt24()
            val endPosition = data.position.toLong() + length
            // Each seek point takes 18 bytes.
            val pointCount = length / 18
            var sampleNumbers = LongArray(pointCount)
            var offsets = LongArray(pointCount)
            for (i in 0 until pointCount) {
                // Each point reads an 8-byte sample number, an 8-byte offset and skips 2 bytes.
                val sampleNumber = data.readLong()
                // A sample number of -1 ends the table early, trimming both arrays to the points
                // read so far; its 8 bytes are already consumed.
                if (sampleNumber == -1L) {
                    sampleNumbers = sampleNumbers.copyOf(i)
                    offsets = offsets.copyOf(i)
                    break
                }
                sampleNumbers[i] = sampleNumber
                offsets[i] = data.readLong()
                data.skipBytes(2)
            }
            // Moves past any unread bytes, including those after an early stop or a length not
            // divisible by 18, so the data ends exactly at the table's end.
            data.skipBytes((endPosition - data.position).toInt())
            return SeekTable(sampleNumbers, offsets)
        }

        @JvmStatic
        fun clampToInt(value: Long): Int {
            // A value such as 3,000,000,000 saturates to Int.MAX_VALUE instead of wrapping to a
            // negative number.
            if (value > 2147483647L) {
                return Int.MAX_VALUE
            }
            if (value < -2147483648L) {
                return Int.MIN_VALUE
            }
            return value.toInt()
        }

        @JvmStatic
        fun skipOptionalFields(reader: BitArrayReader) {
            // Consumes 13 fixed bits, then 5 and 6 more bits when the first and second flags are
            // set, so 13 to 24 bits in total.
            reader.skipBits(3)
            reader.skipBits(8)
            val hasFirst = reader.readBit()
            val hasSecond = reader.readBit()
            if (hasFirst) {
                reader.skipBits(5)
            }
            if (hasSecond) {
                reader.skipBits(6)
            }
        }

        @JvmStatic
        fun skipVariableEntries(reader: BitArrayReader) {
            // A two-bit type chooses the layout; type 0 is a fixed 6 bits and type 3 reads only
            // the count.
            val type = reader.readBits(2)
            var valueBits = 6
            if (type == 0) {
                reader.skipBits(6)
                return
            }
            var indexBits = 5
            // A reader that runs out of bits makes readVariableBitsInt return -1, so the count
            // becomes 0.
            val count = readVariableBitsInt(reader, 5, 8, 16) + 1
            if (type == 1) {
                reader.skipBits(count * 7)
            } else if (type == 2) {
                val fineResolution = reader.readBit()
                // The fine flag widens fields from 5 and 6 bits to 7 and 8 and drops the
                // multiplier from 5 to 1; a coarse raw value of 36 becomes 180.
                val multiplier = if (fineResolution) 1 else 5
                if (fineResolution) {
                    indexBits = 7
                }
                if (fineResolution) {
                    valueBits = 8
                }
                var index = 0
                while (index < count) {
                    var value: Int
                    // A set leading bit marks a short entry: 7 bits skipped and value taken as 0.
                    if (reader.readBit()) {
                        reader.skipBits(7)
                        value = 0
                    } else {
                        // The index field is read only when the two-bit field equals 3, because &&
                        // stops at the first false test.
                        if (reader.readBits(2) == 3 && reader.readBits(indexBits) * multiplier != 0) {
                            reader.skipBit()
                        }
                        value = reader.readBits(valueBits) * multiplier
                        // Values 0 and 180 skip neither this bit nor the extra-entry flag below.
                        if (value != 0 && value != 180) {
                            reader.skipBit()
                        }
                        reader.skipBit()
                    }
                    // An extra entry is consumed in this case.
                    if (value != 0 && value != 180 && reader.readBit()) {
                        index++
                    }
                    index++
                }
            }
        }
    }
}
