package com.cloud.hisavana.sdk

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.media.RingtoneManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.ServiceLifecycleDispatcher

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.cloud.hisavana.sdk.common.athena.AthenaReporter
import com.cloud.hisavana.sdk.common.widget.InteractiveWebView
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.hisavana.sdk.database.HSRoomDatabase_Impl
import com.cloud.sdk.commonutil.util.SdkLogger
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.remote.TokenResult
import com.google.firebase.messaging.FirebaseMessagingService
import com.transsion.base.deps.selector.image.SelectImageActivity
import com.transsion.palmsdk.PalmSdkMarker
import com.transsion.palmsdk.data.PalmTokenInfo
import com.transsion.palmsdk.network.RequestCallback
import com.transsion.xuanniao.account.auth.view.PalmAuthActivity2
import com.transsion.xuanniao.account.center.view.PortraitPreviewActivity
import com.transsion.xuanniao.account.comm.widget.RoundImageView
import com.transsion.xuanniao.account.model.data.AccountRes

import account3.SdkHolder
import account.SecureStorage
import app.dispatch4.ActionHandler as ActivityResultHandler
import arrays.ArrayFills
import audio.RoutingChangedListener
import broadcast.LocalBroadcaster
import app.ad.ui.WebViewCallback
import pool.ByteArrayPool
import app.timing.FileOrderComparator
import compat.ColorResolver
import androidx.constraintlayout.core.widgets.ConstraintWidget as Widget
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer as WidgetContainer
import emptyarrays.EmptyArrays
import extractor.SectionPayloadReader
import extractor.TrackIdGenerator
import kotlin.jvm.functions.Function1
import app.security.ImageHelper
import inject.InstanceProvider
import installations.AutoTokenResult
import listener.ImageSaveListener
import logging.Logger2
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure
import androidx.media3.common.util.Assertions
import app.dispatch3.ByteArrayReader
import app.dispatch3.TimestampAdjuster
import listing.ListItemHost
import launcher.ResultLauncher
import app.callbacks.CallbackAdapter as ResultHandler
import com.google.android.datatransport.runtime.scheduling.Scheduler
import subtitle.Cue
import subtitle.ScrollAware
import track.ExtractorOutput
import track.TrackOutput
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import webvtt.CueInfo

import java.io.Serializable
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.sin

// One holder shared by several unrelated roles; [kind] selects how the three slots are used.
class SdkTaskHolder :
    WebViewCallback,
    ListItemHost,
    ImageSaveListener,
    SectionPayloadReader,
    RequestCallback,
    ScrollAware {

    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    /**
     * Kind 6 keeps a queue of tasks in secondary and a one-thread executor in primary. drainQueue
     * starts them one at a time, and tertiary holds the last one started.
     */
    constructor() {
        kind = 6
        secondary = ArrayDeque<Any?>()
        tertiary = null
        val queue = LinkedBlockingQueue<Runnable>()
        primary = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
    }

    override fun loadImage(url: String?) {
        when (kind) {
            13 -> {
                // A null url falls back to the stored avatar url. The same default drawable covers
                // placeholder, fallback and error.
                val imageUrl = url ?: (primary as AccountRes).avatarUrl
                val builder: RequestBuilder<Drawable> =
                    Glide.with((tertiary as PalmAuthActivity2).applicationContext)
                        .load(imageUrl)
                builder.apply(
                    RequestOptions()
                        .placeholder(com.transsion.xuanniao.account.R.drawable.xn_portrait_default)
                        .fallback(com.transsion.xuanniao.account.R.drawable.xn_portrait_default)
                        .error(com.transsion.xuanniao.account.R.drawable.xn_portrait_default)
                )
                    .into(secondary as RoundImageView)
            }

            else -> {
                // A null url falls back to the string held in primary.
                val imageUrl = url ?: (primary as String)
                val builder: RequestBuilder<Drawable> =
                    Glide.with((tertiary as PortraitPreviewActivity).applicationContext)
                        .load(imageUrl)
                builder.apply(
                    RequestOptions()
                        .placeholder(com.transsion.xuanniao.account.R.drawable.xn_portrait_default)
                        .fallback(com.transsion.xuanniao.account.R.drawable.xn_portrait_default)
                        .error(com.transsion.xuanniao.account.R.drawable.xn_portrait_default)
                )
                    .into(secondary as ImageView)
            }
        }
    }

    override fun consume(sectionData: ByteArrayReader) {
        Assertions.checkStateNotNull(secondary as TimestampAdjuster?)
        val adjuster = secondary as TimestampAdjuster
        val sampleTimeUs: Long = synchronized(adjuster) {
            val lastUnadjusted = adjuster.lastUnadjustedTimestampUs
            if (lastUnadjusted != -9223372036854775807L) {
                lastUnadjusted + adjuster.timestampOffsetUs
            } else {
                adjuster.firstSampleTimestampUs()
            }
        }
        val offsetAdjuster = secondary as TimestampAdjuster
        val offsetUs: Long = synchronized(offsetAdjuster) {
            offsetAdjuster.timestampOffsetUs
        }
        // A sample is written only when both the sample time and the offset differ from this
        // sentinel. Otherwise the section is dropped without touching the output.
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = primary as androidx.media3.common.Format
            // The format is rebuilt and passed to the output again only when the offset changes,
            // so an unchanged offset costs no format update.
            if (offsetUs != format.subsampleOffsetUs) {
                val formatBuilder = format.buildUpon()
                formatBuilder.setSubsampleOffsetUs(offsetUs)
                val updated = formatBuilder.build()
                primary = updated
                (tertiary as TrackOutput).format(updated)
            }
            // The size is taken once and used for both the data and the metadata, so the two
            // always agree.
            val size = sectionData.bytesLeft()
            (tertiary as TrackOutput).sampleData(sectionData, size, 0)
            (tertiary as TrackOutput).sampleMetadata(sampleTimeUs, 1, size, 0, null)
        }
    }

    override fun onUrlChanged(url: String?) {
        // The ad may be null when reported.
        val ad = primary as AdsDTO?
        AthenaReporter.reportUrl(ad, url)
    }

    override fun prepareTrack(timestampAdjuster: TimestampAdjuster?, output: ExtractorOutput?, idGenerator: TrackIdGenerator?) {
        secondary = timestampAdjuster
        idGenerator!!.generateNewId()
        // A new id is generated before the assertion, and the track is opened with that id.
        idGenerator.assertInitialized()
        val track = output!!.track(idGenerator.trackId, 5)
        tertiary = track
        // The track receives the format built in the String constructor before any section is
        // consumed.
        track.format(primary as androidx.media3.common.Format?)
    }

    override fun onLoadError() {
        InteractiveWebHelper.handleWebView(tertiary as InteractiveWebHelper?, secondary as InteractiveWebView?)
    }

    override fun onLoadSuccess() {
        SdkLogger.getInstance().d("BannerGemini", "timeoutShutdown")
    }

    fun deleteClicksByIds(ids: ArrayList<*>) {
        val __db = primary as HSRoomDatabase_Impl?
        __db!!.b()
        val _stringBuilder =
            StringBuilder()
        _stringBuilder.append("DELETE FROM attr_click_room WHERE _id IN (")
        val _inputSize = ids.size
        androidx.room.util.a_2.a(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = __db.d(_sql)
        var _argIndex = 1
        // Values are bound in list order starting at 1, because SQLite parameters are 1-based. A
        // null element binds NULL. Any other element must be an Int, or the cast throws.
        for (_item in ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(
                    _argIndex,
                    (_item as Int).toLong()
                )
            }
            _argIndex++
        }
        __db.c()
        // The update runs inside try so the closing database call in finally runs even when the
        // delete throws.
        try {
            _stmt.executeUpdateDelete()
            __db.y()
        } finally {
            __db.s()
        }
    }

    override fun get(): Any {
        val wallClock = ImageHelper(16)
        val uptimeClock = ByteArrayPool(16)
        val scheduler = (primary as InstanceProvider).get() as Scheduler
        val uploader = (secondary as androidx.appcompat.widget.y3_2).get() as Uploader
        val workInitializer = (tertiary as androidx.work.impl.model.n).get() as WorkInitializer
        return com.google.android.datatransport.runtime.r_2(wallClock, uptimeClock, scheduler, uploader, workInitializer)
    }

    /**
     * Each cue is active on the half-open range [start, end), so a cue ending at 5 is not returned
     * for timeUs 5.
     */
    override fun getCues(timeUs: Long): List<*> {
        val list: ArrayList<Cue> = ArrayList<Cue>()
        val temp: ArrayList<CueInfo> = ArrayList<CueInfo>()
        val cueInfos = primary as List<*>
        for (i in cueInfos.indices) {
            val times = secondary as LongArray
            if ((times[i * 2] <= timeUs) && (timeUs < times[i * 2 + 1])) {
                val cueInfo: CueInfo = cueInfos[i] as CueInfo
                // Cues with this line value are held apart. After sorting they get lines -1, -2,
                // -3 … with lineType 1, so three such cues fill the last three lines in sorted
                // order. All other cues keep their own line.
                if (cueInfo.cue.line == -3.4028235E38f) {
                    temp.add(cueInfo)
                } else {
                    list.add(cueInfo.cue)
                }
            }
        }
        Collections.sort(temp, FileOrderComparator(9))
        for (i in temp.indices) {
            val builder = temp[i].cue.buildUpon()
            builder.line = (-1 - i).toFloat()
            builder.lineType = 1
            list.add(builder.build())
        }
        return list
    }

    override fun getEventTime(i: Int): Long {
        // The index must lie in [0, size) of the sorted event times.
        com.google.android.exoplayer2.util.b_2.g(i >= 0)
        val cs = tertiary as LongArray
        com.google.android.exoplayer2.util.b_2.g(i < cs.size)
        return (tertiary as LongArray)[i]
    }

    override fun getEventTimeCount(): Int {
        return (tertiary as LongArray).size
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val tg: LongArray = tertiary as LongArray
        val index: Int = com.google.android.exoplayer2.util.d0_2.b(tg, timeUs, false)
        // Any index not below the array length is reported as -1.
        return if (index < (tertiary as LongArray).size) {
            index
        } else {
            -1
        }
    }

    fun drainQueue() {
        when (kind) {
            0 -> {
                val __db = primary as HSRoomDatabase_Impl?
                __db!!.b()
                val __preparedStmtOfDeleteClicks = tertiary as RoomStatement?
                val _stmt = __preparedStmtOfDeleteClicks!!.acquire()
                // The statement is handed back in the outer finally whether or not the update or
                // the inner database calls throw.
                try {
                    __db.c()
                    try {
                        _stmt.executeUpdateDelete()
                        __db.y()
                    } finally {
                        __db.s()
                    }
                } finally {
                    __preparedStmtOfDeleteClicks.release(_stmt)
                }
            }

            6 -> {
                // Each call starts at most one queued task on the single-thread executor. An empty
                // queue leaves tertiary null and runs nothing.
                val task = (secondary as ArrayDeque<AsyncTask<Any?, Any?, Any?>>).poll()
                tertiary = task
                task?.executeOnExecutor(primary as ThreadPoolExecutor)
            }

            else -> if ((secondary as SharedPreferences.Editor?) == null) {
                // The editor is created lazily, only once per holder. applyEdits does nothing
                // until this has run.
                secondary = (primary as SharedPreferences).edit()
            }
        }
    }

    fun updatePointerInputs(
        src_ptr: List<*>,
        isMainPointerDown: Boolean,
        currentTimeMillis: Long
    ) {
        val eventHandler = secondary as com.facebook.biddingkit.logging.f_2
        val dst_ptr = tertiary as androidx.collection.w_2<Any?>
        dst_ptr.e = 0
        val oldMetadata = dst_ptr.a
        if (oldMetadata !== androidx.collection.h0_2.a) {
            ArrayFills.fillMetadata(oldMetadata)
            val metadata = dst_ptr.a
            val capacity = dst_ptr.d
            // Metadata words pack 8 one-byte slots. capacity shr 3 picks the word and (capacity
            // and 7) * 8 is the bit offset. Example: capacity 10 sets byte 2 of word 1 to 0xFF and
            // leaves the other bytes of that word as they were.
            val slot = capacity shr 3
            val sentinel = 255L shl ((capacity and 7) shl 3)
            metadata[slot] = (metadata[slot] and sentinel.inv()) or sentinel
        }
        ArrayFills.fill(dst_ptr.c, null, 0, dst_ptr.d)
        dst_ptr.f = androidx.collection.h0_2.a(dst_ptr.d) - dst_ptr.e
        val size = src_ptr.size

        var parent: com.facebook.biddingkit.logging.f_2 = eventHandler
        var merging = true
        for (index in 0 until size) {
            val modifierNode = src_ptr[index] as androidx.compose.ui.o_2
            // While merging, each node of the list is matched against the current parent's
            // children and reused. The first node with no match ends merging, and that node plus
            // every later one is created fresh and appended under the previous node.
            if (merging) {
                val children = parent.b as androidx.compose.runtime.collection.d_2<*>
                val count = children.c
                var existing: androidx.compose.ui.input.pointer.g_2? = null
                if (count > 0) {
                    val content = children.a
                    var j = 0
                    do {
                        val child = content[j] as androidx.compose.ui.input.pointer.g_2
                        if (child.d == modifierNode) {
                            existing = child
                            break
                        }
                        j++
                    } while (j < count)
                }
                if (existing != null) {
                    existing.j = true
                    existing.e.b(currentTimeMillis)
                    // Reused and new nodes are both recorded under the currentTimeMillis key, and
                    // the list for that key is created on first use.
                    var changes = dst_ptr.b(currentTimeMillis)
                    if (changes == null) {
                        val created = androidx.collection.a0_2<Any?>()
                        changes = created
                        dst_ptr.d(currentTimeMillis, created)
                    }
                    (changes as androidx.collection.a0_2<Any?>).a(existing)
                    parent = existing
                    continue
                }
                merging = false
            }
            val node = androidx.compose.ui.input.pointer.g_2(modifierNode)
            node.e.b(currentTimeMillis)
            var changes = dst_ptr.b(currentTimeMillis)
            if (changes == null) {
                val created = androidx.collection.a0_2<Any?>()
                changes = created
                dst_ptr.d(currentTimeMillis, created)
            }
            (changes as androidx.collection.a0_2<Any?>).a(node)
            (parent.b as androidx.compose.runtime.collection.d_2<Any?>).b(node)
            parent = node
        }
        if (isMainPointerDown) {
            val timestamps = dst_ptr.b
            val mapValues = dst_ptr.c
            val metadata = dst_ptr.a

            val high = metadata.size - 2
            if (high >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // The mask -0x7f7f7f7f7f7f7f80L is 0x8080808080808080, one high bit per byte.
                    // The test is true when at least one of the word's 8 bytes has its high bit
                    // clear, so words with no such byte are skipped whole.
                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // For every word before high the shifted sign bit is 0 and count is 8. For
                        // i == high it is 1 and count is 7, so the top byte of the last scanned
                        // word is never read. Example: 3 metadata words give high 1; word 0 scans
                        // 8 bytes and word 1 scans 7.
                        val count = 8 - ((i - high).inv() ushr 31)
                        for (bit in 0 until count) {
                            // Only bytes below 128 are treated as live entries. Their index is
                            // word * 8 + byte, e.g. word 1, byte 3 gives entry 11.
                            if ((slot and 0xffL) < 128L) {
                                val entryIdx = (i shl 3) + bit
                                val key = timestamps[entryIdx]
                                val dataByTimeMap = mapValues[entryIdx] as androidx.collection.a0_2<Any?>
                                val children = eventHandler.b as androidx.compose.runtime.collection.d_2<*>
                                val childCount = children.c
                                if (childCount > 0) {
                                    val content = children.a
                                    var k = 0
                                    do {
                                        (content[k] as androidx.compose.ui.input.pointer.g_2).K(key, dataByTimeMap)
                                        k++
                                    } while (k < childCount)
                                }
                            }
                            slot = slot shr 8
                        }
                        // Only the last scanned word has a count other than 8, so this ends the
                        // scan after it.
                        if (count != 8) {
                            return
                        }
                    }
                    if (i == high) {
                        return
                    }
                    i++
                }
            }
        }
    }

    fun addSplinePoint(position: Double, velocity: Float) {
        val newSize = (primary as FloatArray).size + 1
        // Arrays.binarySearch returns -(insertion point) - 1 when the position is absent. Example:
        // positions [0.0, 1.0] and position 0.5 give -2, so index 1, and the positions become
        // [0.0, 0.5, 1.0].
        var index: Int = Arrays.binarySearch(secondary as DoubleArray, position)
        if (index < 0) {
            index = -index - 1
        }
        secondary = java.util.Arrays.copyOf(
            secondary as DoubleArray,
            newSize
        )
        primary = java.util.Arrays.copyOf(
            primary as FloatArray,
            newSize
        )
        // tertiary becomes a zero array of the new length. interpolate reads it as the base value
        // at each left knot.
        tertiary = DoubleArray(newSize)
        // Positions from index onward move up one place to free the slot for the new one.
        System.arraycopy(
            secondary as DoubleArray,
            index,
            secondary as DoubleArray,
            index + 1,
            newSize - index - 1
        )
        (secondary as DoubleArray)[index] = position
        (primary as FloatArray)[index] = velocity
    }

    override fun onFailure(errorCode: Int, errorMsg: String?) {
        Logger2.logger.log("refreshToken errorCode = $errorCode, errorMessage = $errorMsg")
        // This error code logs the user out before the callback runs. The callback is still told
        // about every failure, this one included.
        if (errorCode == 40055) {
            silentLogout(tertiary as retrofit2.r_2)
        }
        val callback: PalmSdkMarker? = secondary as PalmSdkMarker?
        if (callback != null) {
            (callback as ImageHelper).onTokenRefreshFailed(
                errorCode,
                errorMsg
            )
        }
    }

    private fun silentLogout(tokenManager: retrofit2.r_2) {
        Logger2.logger.log("silentLogout")
        val holder = SdkHolder.store
        val storage = holder.storage as SecureStorage?
        if (storage != null) {
            // Both stored entries are overwritten with empty strings, and only when storage
            // exists. The logged-out flag and the broadcast happen either way.
            storage.put("config", "")
            (holder.storage as SecureStorage).put("account", "")
        }
        (holder.prefs as SharedPreferences).edit().putBoolean("is_logged_in", false).apply()
        // primary must be a Context here. The broadcast tells local listeners that the account
        // changed.
        LocalBroadcaster.getInstance(primary as Context).send(Intent("intent.action.PALM_ID_CHANGE"))
    }

    fun queryAllClicks(): ArrayList<*> {
        val _statement = androidx.room.n0_2.a(0, "SELECT * FROM attr_click_room")
        val __db = primary as HSRoomDatabase_Impl
        __db.b()
        val _cursor: Cursor = androidx.room.util.a_2.r(__db, _statement, false)
        val _result: ArrayList<AttrClickEntity>
        try {
            // Columns are looked up by name, so the order of columns in the table does not matter.
            val _cursorIndexOfId = androidx.room.util.a_2.j(_cursor, "_id")
            val _cursorIndexOfAcType = androidx.room.util.a_2.j(_cursor, "ac_type")
            val _cursorIndexOfPkg = androidx.room.util.a_2.j(_cursor, "pkg")
            val _cursorIndexOfDlType = androidx.room.util.a_2.j(_cursor, "dl_type")
            val _cursorIndexOfCodeSeatId = androidx.room.util.a_2.j(_cursor, "codeSeatId")
            val _cursorIndexOfClickTs = androidx.room.util.a_2.j(_cursor, "click_ts")
            val _cursorIndexOfAdCreativeId = androidx.room.util.a_2.j(_cursor, "ad_creative_id")
            _result = ArrayList<AttrClickEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
                val _tmpAcType: Int = _cursor.getInt(_cursorIndexOfAcType)
                // Text columns map NULL to null. Integer columns are read directly, so a NULL
                // there reads as 0.
                val _tmpPkg: String? =
                    if (_cursor.isNull(_cursorIndexOfPkg)) null else _cursor.getString(_cursorIndexOfPkg)
                val _tmpDlType: String? =
                    if (_cursor.isNull(_cursorIndexOfDlType)) null else _cursor.getString(_cursorIndexOfDlType)
                val _tmpCodeSeatId: String? =
                    if (_cursor.isNull(_cursorIndexOfCodeSeatId)) null else _cursor.getString(_cursorIndexOfCodeSeatId)
                val _tmpClickTs: Long = _cursor.getLong(_cursorIndexOfClickTs)
                val _tmpAdCreativeId: String? =
                    if (_cursor.isNull(_cursorIndexOfAdCreativeId)) null else _cursor.getString(_cursorIndexOfAdCreativeId)
                _result.add(
                    AttrClickEntity(
                        _tmpId,
                        _tmpAcType,
                        _tmpPkg,
                        _tmpDlType,
                        _tmpCodeSeatId,
                        _tmpClickTs,
                        _tmpAdCreativeId
                    )
                )
            }
        } finally {
            // The cursor and the statement are released even when reading a row throws.
            _cursor.close()
            _statement.release()
        }
        return _result
    }

    override fun onSuccess(contentObj: Serializable?) {
        val tokenInfo: PalmTokenInfo = contentObj as PalmTokenInfo
        Logger2.logger.log("refreshToken onSuccess")
        val accessToken = tokenInfo.access_token
        val refreshToken = tokenInfo.refresh_token
        (tertiary as retrofit2.r_2).f(
            primary as Context?,
            accessToken,
            refreshToken
        )
        (SdkHolder.store.prefs as SharedPreferences).edit()
            .putLong("key_refresh_time", System.currentTimeMillis()).apply()

        val callback: PalmSdkMarker? = secondary as PalmSdkMarker?
        if (callback != null) {
            val sdkAccessToken = tokenInfo.access_token
            (callback as ImageHelper).onTokenRefreshed(
                sdkAccessToken
            )
        }
    }

    /** The account store's preferences (the holder fromContext gives): primary. */
    val preferences: Any? get() = primary

    /** The account store's open editor: secondary, set by ensureEditor. */
    val editor: Any? get() = secondary

    /** Opens the preferences' editor once; later puts go to the same editor until applyEdits. */
    fun ensureEditor() {
        if (secondary == null) {
            secondary = (primary as SharedPreferences).edit()
        }
    }

    fun applyEdits() {
        val store: SharedPreferences.Editor? = secondary as SharedPreferences.Editor?
        if (store != null) {
            store.apply()
        }
    }

    fun buildToken(): AutoTokenResult {
        if ("".isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + "")
        }
        return AutoTokenResult(primary as String?, secondary as Long?, tertiary as TokenResult.ResponseCode?)
    }

    fun formatPattern(num: Int, str: String?, str2: Long, str3: Long): String {
        val stringBuilder = StringBuilder()
        var i = 0
        while (true) {
            val arrayList = secondary as ArrayList<*>
            val size = arrayList.size
            val segments = primary as ArrayList<*>
            if (i >= size) {
                // primary holds one more segment than secondary has types, and the output
                // alternates segment, value, segment and ends with the last segment. Example:
                // segments ["a/", "/b"], types [3], formats ["%05d"], num 42 give "a/00042/b".
                return stringBuilder.append(segments[arrayList.size] as String).toString()
            }
            stringBuilder.append(segments[i] as String)
            // Type 1 appends str unformatted. Types 2, 3 and 4 format str2, num and str3 with the
            // format at the same index. Any other type appends nothing between segments.
            if ((arrayList[i] as Int) == 1) {
                stringBuilder.append(str)
            } else {
                val type = arrayList[i] as Int
                val formats = tertiary as ArrayList<*>
                if (type == 2) {
                    // Locale.US keeps digits and separators the same whatever the device locale
                    // is.
                    stringBuilder.append(
                        String.format(
                            Locale.US,
                            formats[i] as String,
                            java.lang.Long.valueOf(str2)
                        )
                    )
                } else if ((arrayList[i] as Int) == 3) {
                    stringBuilder.append(
                        String.format(
                            Locale.US,
                            formats[i] as String,
                            Integer.valueOf(num)
                        )
                    )
                } else if ((arrayList[i] as Int) == 4) {
                    stringBuilder.append(
                        String.format(
                            Locale.US,
                            formats[i] as String,
                            java.lang.Long.valueOf(str3)
                        )
                    )
                }
            }
            i++
        }
    }

    fun dispatchPointerEvent(event: androidx.compose.foundation.text.selection.u, getRelative: Boolean): Boolean {
        val root = secondary as com.facebook.biddingkit.logging.f_2
        val changed: Boolean =
            root.x(
                event.c as androidx.collection.o_2,
                primary as androidx.compose.ui.layout.o_2,
                event,
                getRelative
            )
        // When the root reports no change, neither pass runs and the final root call is skipped
        // too.
        if (!changed) {
            return false
        }
        val children = root.b as androidx.compose.runtime.collection.d_2<*>
        var any = false
        val count = children.c
        if (count > 0) {
            val content = children.a
            var i = 0
            do {
                // The child call sits before "|| any" so every child is visited. With the operands
                // swapped, the children after the first one that returns true would be skipped.
                any = (content[i] as androidx.compose.ui.input.pointer.g_2).J(event, getRelative) || any
            } while (++i < count)
        }
        var all = false
        val count2 = children.c
        if (count2 > 0) {
            val content = children.a
            var i = 0
            do {
                // Same operand order as above, so this second pass also reaches every child.
                all = (content[i] as androidx.compose.ui.input.pointer.g_2).I(event) || all
            } while (++i < count2)
        }
        root.y(event)
        return all || any
    }

    fun getKeyboardActions(): androidx.compose.foundation.text.p_2 {
        val actions = secondary as androidx.compose.foundation.text.p_2?
        if (actions == null) {
            kotlin.jvm.internal.f_2.n("keyboardActions")
            throw NullPointerException()
        }
        return actions
    }

    fun interpolate(time: Double): Double {
        var time = time
        var result = 0.0
        // Time is clamped to [0, 1] before the search, so -0.2 is treated as 0.0 and 1.7 as 1.0.
        if (time < 0.0) {
            time = 0.0
        } else if (time > 1.0) {
            time = 1.0
        }

        // An exact hit on the first knot returns 0.0 and an exact hit on any later knot returns
        // 1.0. Only values between knots are integrated.
        val index: Int = Arrays.binarySearch(secondary as DoubleArray, time)
        if (index > 0) {
            result = 1.0
        } else if (index != 0) {
            val i1 = -index - 1
            val velocities = primary as FloatArray
            val positions = secondary as DoubleArray

            // The velocity slope of the segment, i.e. the change in velocity per unit of position.
            val veloc: Float = velocities[i1] - velocities[i1 - 1]
            val balance: Double = positions[i1] - positions[i1 - 1]

            val velocity = veloc / balance

            val t_off_i: Double = positions[i1 - 1]
            // The base value comes from tertiary at the left knot. The extra term plus the
            // quadratic below integrate a velocity that varies linearly from t_off_i to time.
            // Example: knots [0, 1], velocities [1, 3], base 0, time 0.5: slope 2, pos 0.5, result
            // 0.25 + 0.5 = 0.75.
            val pos: Double = (tertiary as DoubleArray)[i1 - 1] +
                    (time - t_off_i) * (velocities[i1 - 1] - velocity * t_off_i)
            result = (time * time - t_off_i * t_off_i) * velocity / 2.0 + pos
        }
        return result
    }

    fun evaluateSine(time: Double, phase: Double): Double {
        val pos: Double =
            interpolate(time)
        // Phase is in whole cycles added to the interpolated value. Example: pos 0.75 with phase 0
        // gives sin(1.5π) = -1, and phase 0.25 gives sin(2π) = 0.
        return sin(6.283185307179586 * (pos + phase))
    }

    override fun toString(): String {
        return when (kind) {
            4 -> {
                ("pos =" + java.util.Arrays.toString(
                    secondary as DoubleArray?
                ) + " period="
                        + java.util.Arrays.toString(primary as FloatArray?))
            }
            else -> super.toString()
        }
    }

    fun showFcmNotification(): Boolean {
        val params = tertiary as org.greenrobot.eventbus.h_2
        // A message flagged "gcm.n.noui" counts as handled without any notification being shown.
        if (params.p("gcm.n.noui")) {
            return true
        }
        val service: Context = secondary as FirebaseMessagingService
        val keyguardManager = service.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Off the lock screen, a process in the foreground returns false and nothing is posted. On
        // the lock screen the notification is always built.
        if (!keyguardManager.inKeyguardRestrictedInputMode()) {
            if (!PlatformVersion.isAtLeastLollipop()) {
                SystemClock.sleep(10L)
            }
            val myPid: Int = android.os.Process.myPid()
            val processInfos =
                (service.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
            if (processInfos != null) {
                for (processInfo in processInfos) {
                    if (processInfo.pid == myPid) {
                        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            return false
                        }
                        break
                    }
                }
            }
        }
        val imageUrl = params.C("gcm.n.image")
        var imageDownload: com.google.firebase.messaging.o_2? = null
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                // The image download starts here so it runs while the notification is built. It is
                // awaited only at the end.
                imageDownload = com.google.firebase.messaging.o_2(URL(imageUrl))
            } catch (e: MalformedURLException) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: $imageUrl")
                imageDownload = null
            }
        }
        if (imageDownload != null) {
            val executor = primary as ExecutorService
            val bitmapTaskCompletionSource = TaskCompletionSource<Bitmap>()
            imageDownload.b = executor.submit(TaskRunnable(27, imageDownload, bitmapTaskCompletionSource))
            imageDownload.c = bitmapTaskCompletionSource.task
        }

        val packageManager = service.packageManager
        val packageName = service.packageName
        var foundMetaData: Bundle? = null
        try {
            val applicationInfo = packageManager.getApplicationInfo(packageName, 128)
            if (applicationInfo != null) {
                foundMetaData = applicationInfo.metaData
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("FirebaseMessaging", "Couldn't get own application info: $e")
        }
        val metaData: Bundle = foundMetaData ?: Bundle.EMPTY

        val requestedChannelId = params.C("gcm.n.android_channel_id")
        val notificationChannelId: String? = run {
            // Channels are used only when both the device and the app target are at API 26 or
            // above. Otherwise the builder gets a null channel.
            if (Build.VERSION.SDK_INT < 26) {
                return@run null
            }
            try {
                if (service.packageManager.getApplicationInfo(service.packageName, 0).targetSdkVersion < 26) {
                    return@run null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                return@run null
            }
            val notificationManager = service.getSystemService(NotificationManager::class.java)
            // Order of choice: the channel named in the message, then the manifest default, then
            // the fallback channel. The fallback is created only if it does not exist yet.
            if (!TextUtils.isEmpty(requestedChannelId)) {
                if (notificationManager.getNotificationChannel(requestedChannelId) != null) {
                    return@run requestedChannelId
                }
                Log.w(
                    "FirebaseMessaging",
                    "Notification Channel requested (" + requestedChannelId
                            + ") has not been created by the app. Manifest configuration, or default, value will be used."
                )
            }
            val manifestChannelId =
                metaData.getString("com.google.firebase.messaging.default_notification_channel_id")
            if (!TextUtils.isEmpty(manifestChannelId)) {
                if (notificationManager.getNotificationChannel(manifestChannelId) != null) {
                    return@run manifestChannelId
                }
                Log.w(
                    "FirebaseMessaging",
                    "Notification Channel set in AndroidManifest.xml has not been created by the app. Default value will be used."
                )
            } else {
                Log.w(
                    "FirebaseMessaging",
                    "Missing Default Notification Channel metadata in AndroidManifest. Default value will be used."
                )
            }
            if (com.google.android.gms.ads.internal.util.a_2.A(notificationManager) == null) {
                val identifier = service.resources
                    .getIdentifier("fcm_fallback_notification_channel_label", "string", service.packageName)
                val channelName: String
                // A missing label resource falls back to the fixed name "Misc".
                if (identifier == 0) {
                    Log.e(
                        "FirebaseMessaging",
                        "String resource \"fcm_fallback_notification_channel_label\" is not found. Using default string channel name."
                    )
                    channelName = "Misc"
                } else {
                    channelName = service.getString(identifier)
                }
                notificationManager.createNotificationChannel(com.google.android.gms.ads.internal.util.a_2.B(channelName))
            }
            "fcm_fallback_notification_channel"
        }

        val packageName1 = service.packageName
        val resources = service.resources
        val packageManager1 = service.packageManager
        val notificationBuilder = androidx.core.app.g0_2(service, notificationChannelId)
        val title = params.z(resources, packageName1, "gcm.n.title")
        if (!TextUtils.isEmpty(title)) {
            notificationBuilder.e = androidx.core.app.g0_2.c(title)
        }
        val body = params.z(resources, packageName1, "gcm.n.body")
        if (!TextUtils.isEmpty(body)) {
            notificationBuilder.f = androidx.core.app.g0_2.c(body)
            val bigTextStyle = androidx.core.app.a0_2()
            bigTextStyle.e = androidx.core.app.g0_2.c(body)
            notificationBuilder.g(bigTextStyle)
        }

        val iconName = params.C("gcm.n.icon")
        val iconId: Int = run {
            // Icon order: drawable, then mipmap by the given name, then the manifest default, then
            // the app icon, and last the system default icon.
            if (!TextUtils.isEmpty(iconName)) {
                var id = resources.getIdentifier(iconName, "drawable", packageName1)
                if (id != 0 && com.google.firebase.messaging.e_2.a(resources, id)) {
                    return@run id
                }
                id = resources.getIdentifier(iconName, "mipmap", packageName1)
                if (id != 0 && com.google.firebase.messaging.e_2.a(resources, id)) {
                    return@run id
                }
                Log.w("FirebaseMessaging", "Icon resource $iconName not found. Notification will use default icon.")
            }
            var id = metaData.getInt("com.google.firebase.messaging.default_notification_icon", 0)
            if (id == 0 || !com.google.firebase.messaging.e_2.a(resources, id)) {
                try {
                    id = packageManager1.getApplicationInfo(packageName1, 0).icon
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.w("FirebaseMessaging", "Couldn't get own application info: $e")
                }
            }
            if (id == 0 || !com.google.firebase.messaging.e_2.a(resources, id)) {
                id = android.R.drawable.sym_def_app_icon
            }
            id
        }
        notificationBuilder.y.icon = iconId

        // "gcm.n.sound2" wins over "gcm.n.sound". "default", or a name with no raw resource, gives
        // the device default notification sound.
        var sound = params.C("gcm.n.sound2")
        if (TextUtils.isEmpty(sound)) {
            sound = params.C("gcm.n.sound")
        }
        val soundUri: Uri? = if (TextUtils.isEmpty(sound)) {
            null
        } else if ("default" != sound && resources.getIdentifier(sound, "raw", packageName1) != 0) {
            Uri.parse("android.resource://$packageName1/raw/$sound")
        } else {
            RingtoneManager.getDefaultUri(2)
        }
        if (soundUri != null) {
            val notification = notificationBuilder.y
            notification.sound = soundUri
            notification.audioStreamType = -1
            notification.audioAttributes = androidx.core.app.f0_2.a(
                androidx.core.app.f0_2.d(
                    androidx.core.app.f0_2.c(androidx.core.app.f0_2.b(), 4), 5
                )
            )
        }

        val clickAction = params.C("gcm.n.click_action")
        val intent: Intent?
        if (!TextUtils.isEmpty(clickAction)) {
            intent = Intent(clickAction)
            intent.setPackage(packageName1)
            intent.setFlags(268435456)
        } else {
            var link = params.C("gcm.n.link_android")
            if (TextUtils.isEmpty(link)) {
                link = params.C("gcm.n.link")
            }
            val linkUri: Uri? = if (!TextUtils.isEmpty(link)) Uri.parse(link) else null
            if (linkUri != null) {
                intent = Intent("android.intent.action.VIEW")
                intent.setPackage(packageName1)
                intent.setData(linkUri)
            } else {
                intent = packageManager1.getLaunchIntentForPackage(packageName1)
                if (intent == null) {
                    Log.w("FirebaseMessaging", "No activity found to launch app")
                }
            }
        }
        val requestCodes = com.google.firebase.messaging.e_2.a
        val contentIntent: PendingIntent?
        if (intent == null) {
            contentIntent = null
        } else {
            intent.addFlags(67108864)
            val extras = params.b as Bundle
            val bundle = Bundle(extras)
            // Keys starting with "google.c.", "gcm.n." or "gcm.notification." are stripped, so
            // only the data payload reaches the opened activity.
            for (key in extras.keySet()) {
                if (!key.startsWith("google.c.") && !key.startsWith("gcm.n.") && !key.startsWith("gcm.notification.")) {
                    continue
                }
                bundle.remove(key)
            }
            intent.putExtras(bundle)
            if (params.p("google.c.a.e")) {
                intent.putExtra("gcm.n.analytics_data", params.F())
            }
            // Each PendingIntent takes a fresh request code, so a later notification does not
            // reuse or replace an earlier one's intent.
            contentIntent = PendingIntent.getActivity(service, requestCodes.incrementAndGet(), intent, 1140850688)
        }
        notificationBuilder.g = contentIntent
        // A dismiss intent exists only when "google.c.a.e" is set, wrapped in a RECEIVE intent
        // aimed at this package.
        val deleteIntent: PendingIntent? = if (!params.p("google.c.a.e")) {
            null
        } else {
            val dismissIntent = Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS").putExtras(params.F())
            PendingIntent.getBroadcast(
                service, requestCodes.incrementAndGet(),
                Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(service.packageName)
                    .putExtra("wrapped_intent", dismissIntent), 1140850688
            )
        }
        if (deleteIntent != null) {
            notificationBuilder.y.deleteIntent = deleteIntent
        }

        val colorValue = params.C("gcm.n.color")
        // An explicit colour wins. An unparsable value falls through to the manifest colour
        // resource, and a missing resource gives no colour.
        val color: Int? = run {
            if (!TextUtils.isEmpty(colorValue)) {
                try {
                    return@run Color.parseColor(colorValue)
                } catch (e: IllegalArgumentException) {
                    Log.w("FirebaseMessaging", "Color is invalid: ${colorValue}. Notification will use default color.")
                }
            }
            val colorRes = metaData.getInt("com.google.firebase.messaging.default_notification_color", 0)
            if (colorRes != 0) {
                try {
                    ColorResolver.getColor(service, colorRes)
                } catch (e: Resources.NotFoundException) {
                    Log.w("FirebaseMessaging", "Cannot find the color resource referenced in AndroidManifest.")
                    null
                }
            } else {
                null
            }
        }
        if (color != null) {
            notificationBuilder.q = color
        }
        notificationBuilder.e(16, !params.p("gcm.n.sticky"))
        notificationBuilder.o = params.p("gcm.n.local_only")
        val ticker = params.C("gcm.n.ticker")
        if (ticker != null) {
            notificationBuilder.y.tickerText = androidx.core.app.g0_2.c(ticker)
        }
        var priority: Int? = params.t("gcm.n.notification_priority")
        if (priority != null) {
            // Priority must lie in [-2, 2], visibility in [-1, 1] and count must not be negative.
            // A value outside its range is logged and left unset.
            if (priority < -2 || priority > 2) {
                Log.w(
                    "FirebaseMessaging",
                    "notificationPriority is invalid $priority. Skipping setting notificationPriority."
                )
                priority = null
            }
        }
        if (priority != null) {
            notificationBuilder.k = priority
        }
        var visibility: Int? = params.t("gcm.n.visibility")
        if (visibility != null) {
            if (visibility < -1 || visibility > 1) {
                Log.w("NotificationParams", "visibility is invalid: $visibility. Skipping setting visibility.")
                visibility = null
            }
        }
        if (visibility != null) {
            notificationBuilder.r = visibility
        }
        var notificationCount: Int? = params.t("gcm.n.notification_count")
        if (notificationCount != null) {
            if (notificationCount < 0) {
                Log.w(
                    "FirebaseMessaging",
                    "notificationCount is invalid: $notificationCount. Skipping setting notificationCount."
                )
                notificationCount = null
            }
        }
        if (notificationCount != null) {
            notificationBuilder.j = notificationCount
        }
        val eventTime: Long? = params.y()
        if (eventTime != null) {
            notificationBuilder.l = true
            notificationBuilder.y.`when` = eventTime
        }
        val vibrateTimings = params.D()
        if (vibrateTimings != null) {
            notificationBuilder.y.vibrate = vibrateTimings
        }
        val lightSettings = params.v()
        if (lightSettings != null) {
            val argb = lightSettings[0]
            val onMs = lightSettings[1]
            val offMs = lightSettings[2]
            val notification = notificationBuilder.y
            notification.ledARGB = argb
            notification.ledOnMS = onMs
            notification.ledOffMS = offMs
            // The lights bit is set only when both the on and off durations are non-zero, and it
            // is cleared otherwise. The other flag bits are kept.
            notification.flags = (if (onMs != 0 && offMs != 0) 1 else 0) or (1.inv() and notification.flags)
        }
        // Sound adds 1, vibration 2 and lights 4, so all three defaults give 7.
        var defaults = if (params.p("gcm.n.default_sound")) 1 else 0
        if (params.p("gcm.n.default_vibrate_timings")) {
            defaults = defaults or 2
        }
        notificationBuilder.d(if (params.p("gcm.n.default_light_settings")) defaults or 4 else defaults)
        val tagValue = params.C("gcm.n.tag")
        // Without a tag, the uptime makes each tag unique, so notifications do not replace each
        // other. With the same tag and id 0, a new one replaces the old.
        val tag = if (TextUtils.isEmpty(tagValue)) "FCM-Notification:" + SystemClock.uptimeMillis() else tagValue

        if (imageDownload != null) {
            try {
                // The wait is capped at 5 seconds. On timeout or interrupt the download is closed
                // and the notification is posted without the image.
                val image = Tasks.await(Preconditions.checkNotNull(imageDownload.c), 5L, TimeUnit.SECONDS) as Bitmap?
                notificationBuilder.f(image)
                val bigPictureStyle = androidx.core.app.z_2()
                val icon: IconCompat?
                if (image == null) {
                    icon = null
                } else {
                    icon = IconCompat(1)
                    icon.b = image
                }
                bigPictureStyle.e = icon
                bigPictureStyle.f = null
                bigPictureStyle.g = true
                notificationBuilder.g(bigPictureStyle)
            } catch (e: ExecutionException) {
                Log.w(
                    "FirebaseMessaging",
                    "Failed to download image: " + e.cause
                )
            } catch (e: InterruptedException) {
                Log.w(
                    "FirebaseMessaging",
                    "Interrupted while downloading image, showing notification without it"
                )
                imageDownload.close()
                // Restores the interrupt flag cleared by the caught exception, so callers can
                // still see it.
                Thread.currentThread().interrupt()
            } catch (e: TimeoutException) {
                Log.w(
                    "FirebaseMessaging",
                    "Failed to download image in time, showing notification without it"
                )
                imageDownload.close()
            }
        }
        Log.isLoggable("FirebaseMessaging", 3)
        val notificationManager =
            (secondary as FirebaseMessagingService).getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(tag, 0, notificationBuilder.b())
        return true
    }

    fun launchImagePicker(onSuccess: Function1) {
        // The callback is stored before launching so the result handler can reach it.
        tertiary = onSuccess
        val activity: Context = primary as AppCompatActivity
        val pickIntent =
            Intent(
                activity,
                SelectImageActivity::class.java
            )
        pickIntent.putExtra("key_type", 2)
        val launcher: ResultLauncher? = secondary as ResultLauncher?
        if (launcher != null) {
            launcher.launch(pickIntent)
        } else {
            // With no launcher, the picker opens as a plain activity and no result comes back.
            activity.startActivity(pickIntent)
        }
    }

    fun solveDimensions(targetConstraint: Int, measurer: androidx.constraintlayout.widget.f_2, widget: Widget): Boolean {
        val behaviours = widget.dimensionBehaviours
        val measure = secondary as Measure
        measure.horizontalBehavior = behaviours[0]
        measure.verticalBehavior = behaviours[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = targetConstraint
        val matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
        val horizontalMatchConstraints: Boolean = measure.horizontalBehavior == matchConstraint
        val verticalMatchConstraints: Boolean = measure.verticalBehavior == matchConstraint
        val horizontalUseRatio: Boolean = horizontalMatchConstraints && widget.dimensionRatio > 0.0f
        val verticalUseRatio: Boolean = verticalMatchConstraints && widget.dimensionRatio > 0.0f
        val resolvedDefaults = widget.resolvedMatchConstraintDefault
        // A match-constraint side driven by a ratio with resolved default 4 is measured as fixed.
        if (horizontalUseRatio && resolvedDefaults[0] == 4) {
            measure.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED
        }
        if (verticalUseRatio && resolvedDefaults[1] == 4) {
            measure.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED
        }
        measurer.b(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        // The strategy is reset after measuring so a later measure does not inherit this call's
        // value.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    fun dispatchLifecycleEvent(event: Lifecycle.Event?) {
        val lifecycleRunnable =
            tertiary as ServiceLifecycleDispatcher.DispatchRunnable?
        lifecycleRunnable?.run()
        val dispatchRunnable =
            ServiceLifecycleDispatcher.DispatchRunnable(
                primary as androidx.lifecycle.a0_2,
                event
            )
        tertiary = dispatchRunnable
        (secondary as Handler).postAtFrontOfQueue(dispatchRunnable)
    }

    fun setWidgetBounds(widget: WidgetContainer, pass: Int, width: Int, height: Int) {
        val oldMinWidth: Int = widget.minWidth
        val oldMinHeight: Int = widget.minHeight
        // Minimums are cleared while the size is set so the old minimum cannot raise it. Negative
        // old minimums come back as 0.
        widget.minWidth = 0
        widget.minHeight = 0
        widget.setWidth(width)
        widget.setHeight(height)
        if (oldMinWidth < 0) {
            widget.minWidth = 0
        } else {
            widget.minWidth = oldMinWidth
        }
        if (oldMinHeight < 0) {
            widget.minHeight = 0
        } else {
            widget.minHeight = oldMinHeight
        }
        val container = tertiary as WidgetContainer
        container.pass = pass
        container.layout()
    }

    fun collectMatchConstraintWidgets(container: WidgetContainer) {
        val widgets = primary as ArrayList<Any?>
        // The list is rebuilt from scratch on each call, and only widgets with a match-constraint
        // width or height are kept.
        widgets.clear()
        val count = container.children.size
        for (i in 0 until count) {
            val widget = container.children.get(i) as Widget
            val behaviours = widget.dimensionBehaviours
            val widthBehavior = behaviours[0]
            val matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
            if (widthBehavior == matchConstraint || behaviours[1] == matchConstraint) {
                widgets.add(widget)
            }
        }
        // Marks the dependency graph to be built again for the new widget set.
        container.dependencyGraph.needBuildGraph = true
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(tertiaryValue: Any?, kind: Int, primaryValue: Any?, secondaryValue: Any?) {
        this.kind = kind
        tertiary = tertiaryValue
        primary = primaryValue
        secondary = secondaryValue
    }

    constructor(primaryValue: Any?, secondaryValue: Any?, tertiaryValue: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        primary = primaryValue
        secondary = secondaryValue
        tertiary = tertiaryValue
    }

    constructor(database: HSRoomDatabase_Impl) {
        kind = 0
        primary = database
        secondary = androidx.work.impl.model.b_2(database, 11)
        androidx.work.impl.model.b_2(database, 12)
        tertiary = RoomStatement(database, 5)
    }

    constructor(activity: AppCompatActivity, kind: Int) {
        this.kind = kind
        when (kind) {
            25 -> {
                primary = activity
                secondary = activity.registerForActivityResult(
                    androidx.fragment.app.w0_2(3),
                    ActivityResultHandler(this, 11)
                )
            }

            else -> {
                primary = activity
                secondary = activity.registerForActivityResult(
                    androidx.fragment.app.w0_2(5),
                    ResultHandler(this, 7)
                )
            }
        }
    }

    constructor(service: LifecycleService) {
        kind = 5
        primary = androidx.lifecycle.a0_2(service)
        secondary = Handler()
    }

    constructor(scrollView: androidx.compose.ui.platform.a2_2) {
        kind = 2
        primary = scrollView
    }

    constructor(cueInfos: ArrayList<*>) {
        kind = 23
        primary = Collections.unmodifiableList(ArrayList<Any?>(cueInfos))
        // The start and end of cue i sit at indices 2i and 2i + 1. getCues relies on this pairing.
        secondary = LongArray(cueInfos.size * 2)
        for (i in 0 until cueInfos.size) {
            val cueInfo = cueInfos[i] as CueInfo
            val index = i * 2
            val times = secondary as LongArray
            times[index] = cueInfo.startTimeUs
            times[index + 1] = cueInfo.endTimeUs
        }
        val times = secondary as LongArray
        // The sorted copy mixes starts and ends into one timeline. Example: cues [0, 5) and [2, 3)
        // give times [0, 5, 2, 3] and sorted [0, 2, 3, 5].
        val sortedTimes = Arrays.copyOf(times, times.size)
        tertiary = sortedTimes
        Arrays.sort(sortedTimes)
    }

    constructor(coordinates: androidx.compose.ui.layout.o_2) {
        kind = 3
        primary = coordinates
        secondary = com.facebook.biddingkit.logging.f_2(4)
        val changesByPointer = androidx.collection.w_2<Any?>()
        changesByPointer.a = androidx.collection.h0_2.a
        changesByPointer.b = androidx.collection.n.a
        changesByPointer.c = EmptyArrays.EMPTY_OBJECTS
        changesByPointer.c(androidx.collection.h0_2.d(10))
        tertiary = changesByPointer
    }

    constructor(sampleMimeType: String) {
        kind = 15
        val formatBuilder = androidx.media3.common.Format.Builder()
        formatBuilder.setContainerMimeType(androidx.media3.common.MimeTypes.normalizeMimeType("video/mp2t"))
        formatBuilder.setSampleMimeType(androidx.media3.common.MimeTypes.normalizeMimeType(sampleMimeType))
        primary = formatBuilder.build()
    }

    constructor(service: FirebaseMessagingService, params: org.greenrobot.eventbus.h_2, executor: ExecutorService) {
        kind = 11
        primary = executor
        secondary = service
        tertiary = params
    }

    constructor(container: WidgetContainer) {
        kind = 12
        primary = ArrayList<Any?>()
        secondary = Measure()
        tertiary = container
    }

    constructor(type: Int, id: String?, entries: ArrayList<*>?, data: ByteArray?) {
        kind = 20
        primary = id
        secondary = if (entries == null) Collections.emptyList<Any?>() else Collections.unmodifiableList(entries)
        tertiary = data
    }

    constructor(listener: com.google.android.exoplayer2.audio.t_2) {
        kind = 9
        tertiary = listener
        primary = Handler()
        secondary = com.google.android.exoplayer2.audio.s_2(this, 0)
    }

    constructor(audioTrack: AudioTrack, capabilities: com.iab.omid.library.tornetra.walking.d_2) {
        kind = 17
        primary = audioTrack
        secondary = capabilities
        tertiary = RoutingChangedListener(this)
        // The listener runs on the calling thread's looper. A thread with no looper throws here.
        val handler = Handler(Looper.myLooper()!!)
        audioTrack.addOnRoutingChangedListener(tertiary as RoutingChangedListener, handler)
    }

    companion object {

        @JvmStatic
        fun fromContext(context: Context): SdkTaskHolder {
            // The application context is kept so the holder does not hold on to an activity.
            val appContext = context.applicationContext

            val account = SdkTaskHolder(21)
            account.primary =
                appContext.getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE)
            account.tertiary = appContext
            return account
        }
    }
}
