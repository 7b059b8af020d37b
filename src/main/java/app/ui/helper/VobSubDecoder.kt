/*
 * Serves five unrelated jobs, one per constructor: clearing a database table, sending history-list
 * analytics, recording the outcome of an OSS upload, forwarding ad status results, and decoding
 * subpicture packets into bitmap cues. Each constructor fills the untyped fields context, parent,
 * view and mTitle with its own objects, and each method casts them back to those types, so a
 * method only works on an instance built by its matching constructor. On the subtitle path,
 * palette and plane size are read once from the index text at construction. Each decodeFrame call
 * then inflates the packet if needed and parses its control commands into the shared
 * SubpictureState. It decodes two fields into an ARGB bitmap and hands one result to the acceptor.
 */
package app.ui.helper

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.room.TransactionDatabase as RoomDatabase
import app.ads.AdStatusCallback
import app.analytics4.AnalyticsReporter
import app.appconfig.SubpictureState
import app.bitreader.BitArrayReader
import app.callbacks.DecodeSession
import app.callbacks.SubtitleParser
import app.callbacks.SubtitleResult
import app.cue.CueBitmap
import app.deferred.ClickReporter as SharedStatement
import app.dispatch3.Acceptor
import app.dispatch3.BitstreamUtil
import app.dispatch3.ByteArrayReader
import com.transsion.athena.taaneh.LogUtil
import app.registry3.HistoryRecord
import sqlite.SqlStatementWrapper as SqlStatement
import app.upload.UploadTokenStorage
import app.upload2.UploadContext
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.OSSResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import ads.ui.AdLoadCallback
import com.cloud.hisavana.sdk.AdRoomDeleteStatement
import com.cloud.hisavana.sdk.SignatureUpdateCallback
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.google.common.collect.ImmutableList
import com.transsion.fm.history.data.HistoryTab
import com.transsion.infra.gateway.core.utils.CallbackDispatcher
import com.transsion.upload.bean.UploadTstTokenStorageType
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.Inflater

class VobSubDecoder : AdStatusCallback, SubtitleParser, OSSCompletedCallback<OSSRequest, OSSResult> {

    /**
     * Holds the database, history tab, upload context, AtomicInteger or the packet
     * ByteArrayReader, depending on the constructor.
     */
    @JvmField
    val context: Any?

    @JvmField
    var parent: Any? = null

    /**
     * Holds the dedup set, upload token storage, AdLoadCallback or SubpictureState; mTitle
     * likewise holds the delete statement, date formatter, token string, SignatureUpdateCallback
     * or a lazily created Inflater.
     */
    @JvmField
    val view: Any?

    @JvmField
    var mTitle: Any? = null

    /** The A/B test database; clearAll empties its local table. */
    constructor(context: RoomDatabase?) {
        this.context = context
        view = null
        // The delete statement is built on the same database object and reused by clearAll through
        // acquire and release.
        mTitle = AdRoomDeleteStatement(context, 17)
    }

    /**
     * Requires the database constructor. The statement is released in the outer finally
     * whether or not the update throws.
     */
    fun clearAll() {
        val database: RoomDatabase = context as RoomDatabase
        database.b()
        val statement: SharedStatement = mTitle as AdRoomDeleteStatement
        val clearMCache: SqlStatement = statement.acquire()
        try {
            database.c()
            // s runs in the inner finally whether or not the update and y succeed, so it always
            // precedes the release of the statement.
            try {
                clearMCache.executeUpdateDelete()
                database.y()
            } finally {
                database.s()
            }
        } finally {
            statement.release(clearMCache)
        }
    }

    /**
     * view starts as an empty insertion-ordered set that reportHistoryEvent uses to remember items
     * already reported as browsed; mTitle holds a formatter with pattern dd MMM, yyyy and UK month
     * names.
     */
    constructor(context: HistoryTab?) {
        this.context = context
        view = LinkedHashSet<Any?>()
        mTitle = SimpleDateFormat("dd MMM, yyyy", Locale.UK)
    }

    /**
     * originalFilePath is what onSuccess reports as the remote path, and token is the key passed
     * to both storage calls.
     */
    constructor(
        context: UploadContext?,
        originalFilePath: String?,
        storageType: UploadTokenStorage?,
        token: String?
    ) {
        this.context = context
        parent = originalFilePath
        view = storageType
        mTitle = token
    }

    /**
     * Stores the pieces that onStatus and onError hand unchanged to notifyResult; parent here is
     * the CallbackDispatcher.
     */
    constructor(decoder: SignatureUpdateCallback?, listener: AtomicInteger?, callbacks: CallbackDispatcher?, callback: AdLoadCallback?) {
        this.mTitle = decoder
        context = listener
        this.parent = callbacks
        view = callback
    }

    constructor(data: MutableList<ByteArray>) {
        // context is the working reader for each packet and parent receives inflated output;
        // mTitle stays null until the first decodeFrame creates the Inflater.
        context = ByteArrayReader()
        this.parent = ByteArrayReader()
        view = SubpictureState()
        // Only data[0] is read, as UTF-8; the trim strips leading and trailing characters up to
        // the space code, including CR and LF.
        val idxStr = String(
            data[0],
            StandardCharsets.UTF_8
        ).trim { it <= ' ' }

        // Lines split on LF or CRLF; lines with neither prefix are ignored, and a later palette or
        // size line overwrites an earlier one.
        for (line in idxStr.split("\\r?\\n".toRegex())) {
            if (line.startsWith("palette: ")) {
                // substring(9) drops the nine-character prefix "palette: "; for "palette: 10, 1f"
                // the trimmed entries parse as hex to 16 and 31, and a malformed entry becomes 0
                // instead of failing.
                val paletteStr = line.substring(9).split(",")
                (view as SubpictureState).palette =
                    IntArray(paletteStr.size)

                for (i in paletteStr.indices) {
                    (view as SubpictureState).palette!![i] =
                        try {
                            paletteStr[i].trim { it <= ' ' }.toInt(16)
                        } catch (e: java.lang.RuntimeException) {
                            //ignore
                            0
                        }
                }
            } else if (line.startsWith("size: ")) {
                // For "size: 720x480" this yields planeWidth 720 and planeHeight 480; any split
                // other than two parts leaves hasPlaneSize unchanged.
                val sizeStr =
                    line.substring(6).trim { it <= ' ' }.split("x".toRegex())
                if (sizeStr.size == 2) {
                    try {
                        (view as SubpictureState).planeWidth =
                            sizeStr[0].toInt()
                        (view as SubpictureState).planeHeight =
                            sizeStr[1].toInt()
                        (view as SubpictureState).hasPlaneSize = true
                    } catch (e: java.lang.RuntimeException) {
                        // Only a warning is logged, so hasPlaneSize stays false, although
                        // planeWidth may already have been set if only the height failed.
                        LogUtil.warn("VobsubParser", "Parsing IDX failed", e)
                    }
                }
            }
        }
    }


    override fun getType(): Int {
        return 2
    }

    override fun decodeFrame(
        buffer: ByteArray,
        offset: Int,
        count: Int,
        session: DecodeSession?,
        acceptor: Acceptor
    ) {
        val reader = context as ByteArrayReader
        // The limit is offset + count, so reading stops at the end of this packet, and positions
        // stay absolute within buffer.
        reader.reset(buffer, offset + count)
        reader.setPosition(offset)
        // Created on the first call and reused for every later packet of this instance.
        if (mTitle == null) {
            mTitle = Inflater()
        }

        val inflater: Inflater = mTitle as Inflater
        // Compressed packets start with the zlib header byte 0x78.
        if (reader.bytesLeft() > 0 && (reader.data[reader.position].toInt() and 0xff) == 120) {
            val inflated = parent as ByteArrayReader
            // If inflation fails the reader keeps the original bytes; on success it switches to
            // the inflated bytes up to inflated.limit.
            if (BitstreamUtil.inflate(reader, inflated, inflater)) {
                reader.reset(inflated.data, inflated.limit)
            }
        }

        val state = view as SubpictureState
        // Per-packet state is cleared first so colors, box and offsets from an earlier packet
        // never carry over; -1 marks an offset as absent.
        state.hasColors = false
        state.boundingBox = null

        state.topFieldOffset = -1
        state.bottomFieldOffset = -1

        val remaining: Int = reader.bytesLeft()
        var cue: CueBitmap? = null
        // The first unsigned short must equal the bytes left counted before it was read: with 120
        // bytes left the packet must start with 120, otherwise no cue is built.
        if (remaining >= 2 && reader.readUnsignedShort() == remaining) {
            val palette: IntArray? = state.palette
            if (palette != null && state.hasPlaneSize) {
                // The next short minus 2 is skipped to reach the control data; the short after it
                // is dataSize, the position at which command parsing stops.
                reader.skipBytes(reader.readUnsignedShort() - 2)
                val dataSize = reader.readUnsignedShort()
                // Each command is a type byte followed by its arguments; too few argument bytes or
                // an unknown type ends the loop, keeping whatever was parsed so far.
                loop@ while (reader.position < dataSize && reader.bytesLeft() > 0) {
                    val type: Int = reader.readUnsignedByte()
                    val colorAlpha = state.colors

                    when (type) {
                        // Types 0, 1 and 2 carry no arguments and are stepped over.
                        0, 1, 2 -> {}
                        3 -> if (reader.bytesLeft() >= 2) {
                            val val01: Int = reader.readUnsignedByte()
                            val val23: Int = reader.readUnsignedByte()
                            // Each nibble is a palette index: bytes 0x12 0x34 give colors[3] from
                            // index 1, colors[2] from 2, colors[1] from 3 and colors[0] from 4.
                            colorAlpha[3] = SubpictureState.paletteColor(val01 shr 4, palette)
                            colorAlpha[2] = SubpictureState.paletteColor(val01 and 0x0F, palette)
                            colorAlpha[1] = SubpictureState.paletteColor(val23 shr 4, palette)
                            colorAlpha[0] = SubpictureState.paletteColor(val23 and 0x0F, palette)
                            state.hasColors = true
                        } else {
                            break@loop
                        }
                        // Alpha is applied only once colors exist, so a type 4 before any type 3
                        // stops parsing.
                        4 -> if (reader.bytesLeft() >= 2 && state.hasColors) {
                            val val01: Int = reader.readUnsignedByte()
                            val val23: Int = reader.readUnsignedByte()
                            colorAlpha[3] = SubpictureState.applyAlpha(colorAlpha[3], val01 shr 4)
                            colorAlpha[2] = SubpictureState.applyAlpha(colorAlpha[2], val01 and 0x0F)
                            colorAlpha[1] = SubpictureState.applyAlpha(colorAlpha[1], val23 shr 4)
                            colorAlpha[0] = SubpictureState.applyAlpha(colorAlpha[0], val23 and 0x0F)
                        } else {
                            break@loop
                        }
                        5 -> if (reader.bytesLeft() >= 6) {
                            val firstByte: Int = reader.readUnsignedByte()
                            val secondByte: Int = reader.readUnsignedByte()
                            val thirdByte: Int = reader.readUnsignedByte()
                            val fourthByte: Int = reader.readUnsignedByte()
                            val fifthByte: Int = reader.readUnsignedByte()
                            val sixthByte: Int = reader.readUnsignedByte()
                            // Six bytes hold four 12-bit values: bytes 01 02 CF give left (0x01
                            // shl 4) or (0x02 shr 4) = 16 and right (0x2 shl 8 or 0xCF) + 1 = 720,
                            // a Rect width of 704; top and bottom come from the last three bytes
                            // the same way.
                            val imgLeft: Int = secondByte shr 4 or (firstByte shl 4)
                            val imgTop: Int = fourthByte shl 4 or (fifthByte shr 4)
                            state.boundingBox = Rect( /* left= */
                                imgLeft,  /* top= */
                                imgTop,  /* right= */
                                ((secondByte and 0x0F) shl 8 or thirdByte) + 1,  /* bottom= */
                                ((fifthByte and 0x0F) shl 8 or sixthByte) + 1
                            )
                        } else {
                            break@loop
                        }
                        6 -> if (reader.bytesLeft() >= 4) {
                            // Positions in the reader where each field's pixel data begins; later
                            // passed to setPosition.
                            state.topFieldOffset = reader.readUnsignedShort()
                            state.bottomFieldOffset = reader.readUnsignedShort()
                        } else {
                            break@loop
                        }
                        else -> break@loop
                    }
                }
            }

            // A bitmap is built only when palette, plane size, colors, box and both offsets are
            // known and the box is at least 2x2; otherwise cue stays null.
            if (state.palette != null && state.hasPlaneSize && state.hasColors) {
                val bounds: Rect? = state.boundingBox
                if (bounds != null && state.topFieldOffset != -1 && state.bottomFieldOffset != -1 &&
                    bounds.width() >= 2 && bounds.height() >= 2
                ) {
                    val width: Int = bounds.width()

                    // Collect alpha, color and count pixel information for each pixel.
                    val pixelData = IntArray(bounds.height() * width)
                    val bitArray = BitArrayReader(4)
                    // The top field is decoded first, then the bottom field into the same
                    // pixelData, each from its own offset; the bit reader is reloaded after each
                    // seek.
                    reader.setPosition(state.topFieldOffset)
                    bitArray.load(reader)
                    state.decodeField(
                        bitArray,  /* isTopField= */
                        true, bounds,  /* updated= */pixelData
                    )
                    reader.setPosition(state.bottomFieldOffset)
                    bitArray.load(reader)
                    state.decodeField(
                        bitArray,  /* isTopField= */
                        false, bounds,  /* updated= */
                        pixelData
                    )
                    // pixelData is read row by row with a stride equal to the box width.
                    val bitmap = Bitmap.createBitmap(
                        pixelData, bounds.width(),
                        bounds.height(), Bitmap.Config.ARGB_8888
                    )
                    // Position and size are fractions of the plane: a box at left 16, top 400, 704
                    // wide and 60 tall on a 720x480 plane gives 0.022, 0.833, 0.978 and 0.125.
                    cue = CueBitmap(
                        null, null, null, bitmap,
                        bounds.top.toFloat() / state.planeHeight, 0, 0,
                        bounds.left.toFloat() / state.planeWidth, 0, Int.MIN_VALUE, -3.4028235E38f,
                        bounds.width().toFloat() / state.planeWidth,
                        bounds.height().toFloat() / state.planeHeight,
                        false, -16777216, Int.MIN_VALUE, 0.0f
                    )
                }
            }
        }

        // One result is passed on every call, with an empty cue list when nothing could be
        // decoded.
        acceptor.accept(
            SubtitleResult(
                if (cue != null) ImmutableList.of(cue) else ImmutableList.of<CueBitmap>(),
                -9223372036854775807L,
                5000000L
            )
        )
    }

    /**
     * Forwards the stored counter, dispatcher and callback to notifyResult; the status code itself
     * is not passed on.
     */
    override fun onStatus(code: Int) {
        val callback = view as AdLoadCallback?
        val mPendingDeviceStatus = context as AtomicInteger
        (mTitle as SignatureUpdateCallback).notifyResult(
            mPendingDeviceStatus,
            parent as CallbackDispatcher?,
            callback
        )
    }

    /**
     * Same forwarding as onStatus; the error code is not passed on.
     */
    override fun onError(error: TaErrorCode?) {
        val callback = view as AdLoadCallback?
        val mPendingDeviceStatus = context as AtomicInteger
        (mTitle as SignatureUpdateCallback).notifyResult(
            mPendingDeviceStatus,
            parent as CallbackDispatcher?,
            callback
        )
    }

    override fun onSuccess(request: OSSRequest?, result: OSSResult) {
        // A null request yields an empty bucket name below.
        val putObjectRequest = request as PutObjectRequest?
        val remotePath = parent as String?
        val message: String =
            (context as UploadContext).logTag() + " --> OSSCompletedCallback() --> onSuccess() --> remotePath = " + remotePath
        val upListener = view as UploadTokenStorage?
        if (upListener != null) {
            // Nothing is stored when the instance was built without token storage.
            upListener.saveToken(mTitle as String?, remotePath, putObjectRequest?.bucketName ?: "")
        }
    }

    override fun onFailure(
        request: OSSRequest?,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        val message: String =
            (context as UploadContext).logTag() + " --> OSSCompletedCallback() --> onFailure() --> clientException = " + clientException + " --> serviceException = " +
                    serviceException
        // The failure is recorded under the same token with each exception's message, null for an
        // absent one, tagged with the OSS storage type.
        val upListener = view as UploadTokenStorage?
        upListener?.saveTokenWithType(
            mTitle as String?, clientException?.message,
            serviceException?.message, UploadTstTokenStorageType.TST_TOKEN_STORAGE_OSS
        )
    }

    fun reportHistoryEvent(record: HistoryRecord, pos: Int, isClick: Boolean) {
        val params: MutableMap<String, String> = LinkedHashMap()
        val albumId = record.albumId
        val id = record.subjectId
        // An album id takes precedence; only items without one report subject_id and subject_type.
        if (albumId != null) {
            params["album_id"] = albumId
        } else {
            params["subject_id"] = id
            params["subject_type"] = record.subjectType.toString() + ""
        }
        params["ops"] = record.ops ?: ""
        // Becomes the text "null" when the context or its type is null.
        params["page_tab_name"] = (context as HistoryTab?)?.type.toString() + ""
        params["position"] = pos.toString() + ""
        params["module_name"] = "item"
        // Clicks are reported every time; browse events go out once per key per instance, the key
        // being the album id or else the subject id.
        if (isClick) {
            AnalyticsReporter.reportClick("/history/manager", params)
        } else {
            val set = view as LinkedHashSet<Any?>
            if (!set.contains(albumId ?: id)) {
                AnalyticsReporter.reportBrowse("/history/manager", params)
                set.add(albumId ?: id)
            }
        }
    }


}
