/*
 * Bundles many unrelated jobs behind one class: the constructor that is used decides what the
 * three untyped slots hold. Depending on that choice the slots hold a one-thread task queue, an
 * avatar loader, a transport-stream section reader feeding a media track, a subtitle cue table,
 * Room queries on attr_click_room, a velocity spline, token-refresh callbacks, a preferences
 * editor, or constraint-layout measuring state. Every method casts the slots to the types it
 * expects, so calling a method on a holder built for another role throws ClassCastException. Some
 * roles need a fixed order of calls: prepareTrack before consume, ensureEditor before applyEdits,
 * and addSplinePoint before interpolate.
 */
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
import token.TokenRefreshListener
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure
import androidx.media3.common.util.Assertions
import app.dispatch3.ByteArrayReader
import app.dispatch3.TimestampAdjuster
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
    ImageSaveListener,
    SectionPayloadReader,
    RequestCallback,
    ScrollAware {

    /**
     * Fixed at construction. Only loadImage, drainQueue and toString branch on it; every other
     * method relies on the slot contents alone.
     */
    @JvmField
    val kind: Int
    /**
     * Holds an executor, database, Format, Context, SharedPreferences, cue list, velocity array or
     * activity, depending on which constructor filled it; secondary and tertiary vary the same
     * way.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    /**
     * Kind 6 serial task runner: secondary is the pending AsyncTask queue and tertiary the task
     * that drainQueue last started.
     */
    constructor() {
        kind = 6
        secondary = ArrayDeque<Any?>()
        tertiary = null
        val queue = LinkedBlockingQueue<Runnable>()
        // One core thread, one maximum thread and an unbounded queue, so submitted tasks run one
        // at a time in arrival order; the one-second keep-alive only applies to threads above the
        // core size, and there are none here.
        primary = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
    }

    override fun loadImage(url: String?) {
        when (kind) {
            13 -> {
                // Kind 13: a null url falls back to the account's avatarUrl from primary, and the
                // image goes into the RoundImageView in secondary.
                val imageUrl = url ?: (primary as AccountRes).avatarUrl
                // Using the application context ties the Glide request to the application
                // lifecycle rather than to the activity held in tertiary.
                val builder: RequestBuilder<Drawable> =
                    Glide.with((tertiary as PalmAuthActivity2).applicationContext)
                        .load(imageUrl)
                // The same default portrait is used as placeholder, as fallback for a null model
                // and as error image, so the view is never left blank, even when avatarUrl is also
                // null.
                builder.apply(
                    RequestOptions()
                        .placeholder(com.transsion.xuanniao.account.R.drawable.xn_portrait_default)
                        .fallback(com.transsion.xuanniao.account.R.drawable.xn_portrait_default)
                        .error(com.transsion.xuanniao.account.R.drawable.xn_portrait_default)
                )
                    .into(secondary as RoundImageView)
            }

            else -> {
                // Other kinds: the fallback url is the String in primary, and the target is the
                // plain ImageView in secondary.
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

    /**
     * Writes each transport-stream section as one sample on the track that prepareTrack created;
     * it needs prepareTrack to have run first, because that call sets secondary and tertiary.
     */
    override fun consume(sectionData: ByteArrayReader) {
        // Media3 Assertions throws IllegalStateException here if prepareTrack has not yet stored
        // an adjuster.
        Assertions.checkStateNotNull(secondary as TimestampAdjuster?)
        val adjuster = secondary as TimestampAdjuster
        // The adjuster is locked while it is read. If a last unadjusted timestamp is set, the
        // sample time is that value plus the offset (90000 + 1000 gives 91000); otherwise the
        // adjuster's first sample timestamp is used.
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
        // When either value equals the sentinel, the section is dropped, not buffered, so data
        // that arrives before timing is known is lost.
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = primary as androidx.media3.common.Format
            // The format is rebuilt and re-sent only when the offset differs from the stored one,
            // so the track sees one format change for each offset change, and primary keeps the
            // latest format for the next comparison.
            if (offsetUs != format.subsampleOffsetUs) {
                val updated = format.buildUpon().setSubsampleOffsetUs(offsetUs).build()
                primary = updated
                (tertiary as TrackOutput).format(updated)
            }
            // All remaining bytes of the section go out as a single sample at offset 0, with flags
            // 1 and no crypto data.
            val size = sectionData.bytesLeft()
            (tertiary as TrackOutput).sampleData(sectionData, size, 0)
            (tertiary as TrackOutput).sampleMetadata(sampleTimeUs, 1, size, 0, null)
        }
    }

    /**
     * primary may be null here; the ad is passed to the reporter unchecked.
     */
    override fun onUrlChanged(url: String?) {
        val ad = primary as AdsDTO?
        AthenaReporter.reportUrl(ad, url)
    }

    /**
     * The `!!` makes a null output or idGenerator throw before any track exists. The track type 5
     * and the id come from the generator, and the Format that the kind 15 constructor built is
     * sent as the track's first format.
     */
    override fun prepareTrack(timestampAdjuster: TimestampAdjuster?, output: ExtractorOutput?, idGenerator: TrackIdGenerator?) {
        secondary = timestampAdjuster
        idGenerator!!.generateNewId()
        idGenerator.assertInitialized()
        val track = output!!.track(idGenerator.trackId, 5)
        tertiary = track
        track.format(primary as androidx.media3.common.Format?)
    }

    override fun onLoadError() {
        // No holder kind is registered as an interactive web view's callback: nothing to do.
    }

    /**
     * Only logs a fixed tag and message; no other state changes.
     */
    override fun onLoadSuccess() {
        SdkLogger.getInstance().d("BannerGemini", "timeoutShutdown")
    }

    /**
     * Deletes the click rows whose _id is in ids. The list size sets the placeholder count, so [3,
     * null, 7] becomes IN (?,?,?) and binds 3, NULL and 7 at indexes 1, 2 and 3. Elements that are
     * not null must be Int, or the cast throws.
     */
    fun deleteClicksByIds(ids: ArrayList<*>) {
        val __db = primary as HSRoomDatabase_Impl?
        __db!!.b()
        val _stringBuilder =
            StringBuilder()
        _stringBuilder.append("DELETE FROM attr_click_room WHERE _id IN (")
        val _inputSize = ids.size
        androidx.room.util.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = __db.d(_sql)
        var _argIndex = 1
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
        // The update runs between c and y, and s sits in finally, so s still runs when
        // executeUpdateDelete throws; y is skipped in that case.
        __db.c()
        try {
            _stmt.executeUpdateDelete()
            __db.y()
        } finally {
            __db.s()
        }
    }

    /**
     * A cue is active when start <= timeUs < end: the start is inclusive and the end exclusive, so
     * a cue ending exactly at timeUs is left out. Cues with explicit lines come first in list
     * order; the rest follow.
     */
    override fun getCues(timeUs: Long): List<*> {
        val list: ArrayList<Cue> = ArrayList<Cue>()
        val temp: ArrayList<CueInfo> = ArrayList<CueInfo>()
        val cueInfos = primary as List<*>
        for (i in cueInfos.indices) {
            val times = secondary as LongArray
            if ((times[i * 2] <= timeUs) && (timeUs < times[i * 2 + 1])) {
                val cueInfo: CueInfo = cueInfos[i] as CueInfo
                // Cues whose line equals -Float.MAX_VALUE carry no explicit line; they are set
                // aside so that lines can be assigned after sorting.
                if (cueInfo.cue.line == -3.4028235E38f) {
                    temp.add(cueInfo)
                } else {
                    list.add(cueInfo.cue)
                }
            }
        }
        // After sorting with FileOrderComparator(9), the first cue gets line -1, the next -2 and
        // so on, all with lineType 1. Two such cues therefore end up at lines -1.0 and -2.0.
        Collections.sort(temp, FileOrderComparator(9))
        for (i in temp.indices) {
            val builder = temp[i].cue.buildUpon()
            builder.line = (-1 - i).toFloat()
            builder.lineType = 1
            list.add(builder.build())
        }
        return list
    }

    /**
     * Returns the i-th entry of the sorted start and end times in tertiary; i is checked against 0
     * and the array size before the read.
     */
    override fun getEventTime(i: Int): Long {
        com.google.android.exoplayer2.util.PlayerHelpers.g(i >= 0)
        val cs = tertiary as LongArray
        com.google.android.exoplayer2.util.PlayerHelpers.g(i < cs.size)
        return (tertiary as LongArray)[i]
    }

    /**
     * Two entries per cue, one start and one end; equal times are kept as duplicates.
     */
    override fun getEventTimeCount(): Int {
        return (tertiary as LongArray).size
    }

    /**
     * binarySearchCeil with inclusive and stayInBounds both false returns the first index whose
     * time is strictly greater than timeUs. For [0,100,100,200] and timeUs 100 it returns 3. When
     * no time is greater, the size comes back and is mapped to -1.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val tg: LongArray = tertiary as LongArray
        val index: Int = androidx.media3.common.util.Util.binarySearchCeil(tg, timeUs, false, false)
        return if (index < (tertiary as LongArray).size) {
            index
        } else {
            -1
        }
    }

    fun drainQueue() {
        when (kind) {
            // Kind 0: runs the prepared delete statement in tertiary. The outer finally returns
            // the statement to tertiary even when the database calls throw.
            0 -> {
                val __db = primary as HSRoomDatabase_Impl?
                __db!!.b()
                val __preparedStmtOfDeleteClicks = tertiary as RoomStatement?
                val _stmt = __preparedStmtOfDeleteClicks!!.acquire()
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
                // Kind 6: when the queue is empty, poll returns null, tertiary becomes null and
                // nothing runs. Otherwise the task becomes the current one and runs on the
                // single-thread executor, after any work already queued there.
                val task = (secondary as ArrayDeque<AsyncTask<Any?, Any?, Any?>>).poll()
                tertiary = task
                task?.executeOnExecutor(primary as ThreadPoolExecutor)
            }

            else -> if ((secondary as SharedPreferences.Editor?) == null) {
                // Any other kind: opens the preferences editor once and keeps it in secondary.
                secondary = (primary as SharedPreferences).edit()
            }
        }
    }

    /**
     * Needs primary and secondary to have the same length, with secondary sorted ascending. Each
     * call grows both arrays by one.
     */
    fun addSplinePoint(position: Double, velocity: Float) {
        val newSize = (primary as FloatArray).size + 1
        // A missing position yields -(insertion point) - 1, which is turned back into the
        // insertion point; an exact match inserts at the found index, ahead of the equal entry.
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
        tertiary = DoubleArray(newSize)
        // Shifts the position tail right by one. For [0.0, 0.5, 1.0] plus 0.25, the index is 1,
        // the padded array [0, 0.5, 1.0, 0] moves two entries, and the 0.25 written next gives [0,
        // 0.25, 0.5, 1.0].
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

    /**
     * Logs the failure; only code 40055 triggers silentLogout. The listener is notified in both
     * cases, after any logout.
     */
    override fun onFailure(errorCode: Int, errorMsg: String?) {
        Logger2.log("refreshToken errorCode = $errorCode, errorMessage = $errorMsg")
        if (errorCode == 40055) {
            silentLogout(tertiary as retrofit2.StandaloneAccountBridge)
        }
        // The listener held in secondary must also implement TokenRefreshListener, or the cast
        // throws.
        val callback: PalmSdkMarker? = secondary as PalmSdkMarker?
        if (callback != null) {
            (callback as TokenRefreshListener).logRefreshFailure(
                errorCode,
                errorMsg
            )
        }
    }

    /**
     * Clears the stored config and account only when the storage exists, but sets is_logged_in to
     * false in every case. apply writes asynchronously.
     */
    private fun silentLogout(tokenManager: retrofit2.StandaloneAccountBridge) {
        Logger2.log("silentLogout")
        val holder = SdkHolder.store
        val storage = holder.storage as SecureStorage?
        if (storage != null) {
            storage.put("config", "")
            (holder.storage as SecureStorage).put("account", "")
        }
        (holder.prefs as SharedPreferences).edit().putBoolean("is_logged_in", false).apply()
        // The change is announced through a local broadcast built on the Context in primary, so
        // that slot must hold a Context.
        LocalBroadcaster.getInstance(primary as Context).send(Intent("intent.action.PALM_ID_CHANGE"))
    }

    /**
     * Reads every attr_click_room row into AttrClickEntity objects; an empty table gives an empty
     * list.
     */
    fun queryAllClicks(): ArrayList<*> {
        val _statement = androidx.room.BoundQuery.a(0, "SELECT * FROM attr_click_room")
        val __db = primary as HSRoomDatabase_Impl
        __db.b()
        val _cursor: Cursor = androidx.room.util.query(__db, _statement, false)
        val _result: ArrayList<AttrClickEntity>
        try {
            // Each lookup throws if its column is missing from the result, before any row is read.
            val _cursorIndexOfId = androidx.room.util.getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfAcType = androidx.room.util.getColumnIndexOrThrow(_cursor, "ac_type")
            val _cursorIndexOfPkg = androidx.room.util.getColumnIndexOrThrow(_cursor, "pkg")
            val _cursorIndexOfDlType = androidx.room.util.getColumnIndexOrThrow(_cursor, "dl_type")
            val _cursorIndexOfCodeSeatId = androidx.room.util.getColumnIndexOrThrow(_cursor, "codeSeatId")
            val _cursorIndexOfClickTs = androidx.room.util.getColumnIndexOrThrow(_cursor, "click_ts")
            val _cursorIndexOfAdCreativeId = androidx.room.util.getColumnIndexOrThrow(_cursor, "ad_creative_id")
            _result = ArrayList<AttrClickEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
                val _tmpAcType: Int = _cursor.getInt(_cursorIndexOfAcType)
                // Only pkg, dl_type, codeSeatId and ad_creative_id are checked for SQL NULL and
                // mapped to null; _id, ac_type and click_ts are read directly as numbers.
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
            // Runs even when reading a row throws, so the cursor is closed and the statement
            // released in every case.
            _cursor.close()
            _statement.release()
        }
        return _result
    }

    /**
     * contentObj must be a PalmTokenInfo, or the cast throws.
     */
    override fun onSuccess(contentObj: Serializable?) {
        val tokenInfo: PalmTokenInfo = contentObj as PalmTokenInfo
        Logger2.log("refreshToken onSuccess")
        val accessToken = tokenInfo.access_token
        val refreshToken = tokenInfo.refresh_token
        (tertiary as retrofit2.StandaloneAccountBridge).f(
            primary as Context?,
            accessToken,
            refreshToken
        )
        (SdkHolder.store.prefs as SharedPreferences).edit()
            .putLong("key_refresh_time", System.currentTimeMillis()).apply()

        // Notified only after the tokens and the refresh time are handed over; a null listener is
        // skipped.
        val callback: PalmSdkMarker? = secondary as PalmSdkMarker?
        if (callback != null) {
            val sdkAccessToken = tokenInfo.access_token
            (callback as TokenRefreshListener).logRefreshSuccess(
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

    /**
     * Does nothing when ensureEditor never ran. secondary is not cleared afterwards, so later puts
     * reuse the same editor and need another applyEdits.
     */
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
        // primary, secondary and tertiary must hold String?, Long? and ResponseCode? values, or
        // the casts throw.
        return AutoTokenResult(primary as String?, secondary as Long?, tertiary as TokenResult.ResponseCode?)
    }

    /**
     * primary holds literal segments, one more than the type codes in secondary. Each step appends
     * segment i and then a value: code 1 appends str, 2 appends str2, 3 appends num and 4 appends
     * str3, the last three formatted with tertiary[i]. Any other code appends nothing.
     */
    fun formatPattern(num: Int, str: String?, str2: Long, str3: Long): String {
        val stringBuilder = StringBuilder()
        var i = 0
        while (true) {
            val arrayList = secondary as ArrayList<*>
            val size = arrayList.size
            val segments = primary as ArrayList<*>
            if (i >= size) {
                // The final segment closes the string. For segments ["seg-", "-", ".m4s"], codes
                // [3, 4], formats ["%d", "%05d"], num 12 and str3 42, the result is
                // "seg-12-00042.m4s".
                return stringBuilder.append(segments[arrayList.size] as String).toString()
            }
            stringBuilder.append(segments[i] as String)
            if ((arrayList[i] as Int) == 1) {
                stringBuilder.append(str)
            } else {
                val type = arrayList[i] as Int
                val formats = tertiary as ArrayList<*>
                if (type == 2) {
                    // Locale.US keeps the digits ASCII whatever the device locale.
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

    /**
     * Returns the distance covered by time: the stored distance at the start of the enclosing
     * segment plus the integral of velocity, which changes linearly between its two neighbouring
     * positions.
     */
    fun interpolate(time: Double): Double {
        var time = time
        var result = 0.0
        // time is clamped to [0, 1] before the lookup.
        if (time < 0.0) {
            time = 0.0
        } else if (time > 1.0) {
            time = 1.0
        }

        val index: Int = Arrays.binarySearch(secondary as DoubleArray, time)
        if (index > 0) {
            result = 1.0
        } else if (index != 0) {
            // The insertion point picks the segment from positions[i1-1] to positions[i1], so both
            // must exist: the positions have to span the clamped time.
            val i1 = -index - 1
            val velocities = primary as FloatArray
            val positions = secondary as DoubleArray

            val veloc: Float = velocities[i1] - velocities[i1 - 1]
            val balance: Double = positions[i1] - positions[i1 - 1]

            val velocity = veloc / balance

            val t_off_i: Double = positions[i1 - 1]
            val pos: Double = (tertiary as DoubleArray)[i1 - 1] +
                    (time - t_off_i) * (velocities[i1 - 1] - velocity * t_off_i)
            // Equals tertiary[i1-1] + (t - t0)(v0 + a(t - t0)/2). With positions [0, 1],
            // velocities [1, 3] and tertiary [0, 0], a is 2 and time 0.5 gives 0.5 + 0.25 = 0.75.
            result = (time * time - t_off_i * t_off_i) * velocity / 2.0 + pos
        }
        return result
    }

    fun evaluateSine(time: Double, phase: Double): Double {
        val pos: Double =
            interpolate(time)
        // The multiplier is 2π, so pos and phase are measured in cycles: pos 0.25 with phase 0
        // gives sin(π/2) = 1.
        return sin(6.283185307179586 * (pos + phase))
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 4 prints the spline arrays, with the positions from secondary and the values
            // from primary.
            4 -> {
                ("pos =" + java.util.Arrays.toString(
                    secondary as DoubleArray?
                ) + " period="
                        + java.util.Arrays.toString(primary as FloatArray?))
            }
            else -> super.toString()
        }
    }

    /**
     * Stores the callback in tertiary; nothing in this method calls it. Needs the activity
     * constructor, which puts the activity in primary and the launcher in secondary.
     */
    fun launchImagePicker(onSuccess: (Any?) -> Unit) {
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
            // Without a launcher, the picker starts through startActivity, and Android delivers no
            // result to this holder on that path.
            activity.startActivity(pickIntent)
        }
    }

    /**
     * Fills the shared Measure from the widget's behaviours and current size, measures the widget,
     * and copies width, height and baseline back onto it. It returns whether the measurer asked
     * for a solver pass.
     */
    fun solveDimensions(targetConstraint: Int, measurer: androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measurer, widget: Widget): Boolean {
        val behaviours = widget.mListDimensionBehaviors
        // The same Measure instance is reused on every call, so its results must be read before
        // the next call.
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
        val resolvedDefaults = widget.mResolvedMatchConstraintDefault
        // A match-constraint dimension that has a positive ratio and a resolved default of 4 is
        // measured as FIXED.
        if (horizontalUseRatio && resolvedDefaults[0] == 4) {
            measure.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED
        }
        if (verticalUseRatio && resolvedDefaults[1] == 4) {
            measure.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED
        }
        measurer.measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        // The strategy is reset to 0 after each measurement, so a value from one call never
        // carries into the next.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    /**
     * The minimums are zeroed first so that setWidth and setHeight are not raised to the old
     * minimums. They are then restored, with negative ones set to 0. The container laid out is the
     * one in tertiary, not necessarily the widget passed in.
     */
    fun setWidgetBounds(widget: WidgetContainer, pass: Int, width: Int, height: Int) {
        val oldMinWidth: Int = widget.minWidth
        val oldMinHeight: Int = widget.minHeight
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
        container.setPass(pass)
        container.layout()
    }

    /**
     * Rebuilds the list in primary, each time from scratch, with the children that match
     * constraints in width or height. It then invalidates the container's dependency graph.
     */
    fun collectMatchConstraintWidgets(container: WidgetContainer) {
        val widgets = primary as ArrayList<Any?>
        widgets.clear()
        val count = container.children.size
        for (i in 0 until count) {
            val widget = container.children.get(i) as Widget
            val behaviours = widget.mListDimensionBehaviors
            val widthBehavior = behaviours[0]
            val matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
            if (widthBehavior == matchConstraint || behaviours[1] == matchConstraint) {
                widgets.add(widget)
            }
        }
        container.mDependencyGraph.invalidateGraph()
    }

    /**
     * Leaves all three slots null; fromContext uses it for kind 21 and fills them afterwards.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(tertiaryValue: Any?, kind: Int, primaryValue: Any?, secondaryValue: Any?) {
        this.kind = kind
        tertiary = tertiaryValue
        primary = primaryValue
        secondary = secondaryValue
    }

    /**
     * Differs from the previous constructor only in parameter order; flag is ignored.
     */
    constructor(primaryValue: Any?, secondaryValue: Any?, tertiaryValue: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        primary = primaryValue
        secondary = secondaryValue
        tertiary = tertiaryValue
    }

    /**
     * AndroidX only allows registerForActivityResult before the activity reaches STARTED, so this
     * constructor must run early, for example during onCreate. Kind 25 gets
     * ActivityResultHandler(this, 11); other kinds get ResultHandler(this, 7).
     */
    constructor(activity: AppCompatActivity, kind: Int) {
        this.kind = kind
        when (kind) {
            25 -> {
                primary = activity
                secondary = activity.registerForActivityResult(
                    androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                    ActivityResultHandler(this, 11)
                )
            }

            else -> {
                primary = activity
                secondary = activity.registerForActivityResult(
                    androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                    ResultHandler(this, 7)
                )
            }
        }
    }

    /**
     * Kind 5. The no-argument Handler binds to the calling thread's Looper, so this constructor
     * must run on a thread that has one.
     */
    constructor(service: LifecycleService) {
        kind = 5
        primary = ServiceLifecycleDispatcher(service)
        secondary = Handler()
    }

    /**
     * Kind 23. The cue list is copied, so later changes to the caller's list do not reach this
     * holder. secondary interleaves each cue's start and end, and tertiary is a sorted copy of
     * them: cues 0–100 and 50–150 give [0, 100, 50, 150] and [0, 50, 100, 150].
     */
    constructor(cueInfos: ArrayList<*>) {
        kind = 23
        primary = Collections.unmodifiableList(ArrayList<Any?>(cueInfos))
        secondary = LongArray(cueInfos.size * 2)
        for (i in 0 until cueInfos.size) {
            val cueInfo = cueInfos[i] as CueInfo
            val index = i * 2
            val times = secondary as LongArray
            times[index] = cueInfo.startTimeUs
            times[index + 1] = cueInfo.endTimeUs
        }
        val times = secondary as LongArray
        val sortedTimes = Arrays.copyOf(times, times.size)
        tertiary = sortedTimes
        Arrays.sort(sortedTimes)
    }

    /**
     * Kind 15: stores the Format, an MPEG-TS container with the given sample MIME type, that
     * prepareTrack sends as the track's first format.
     */
    constructor(sampleMimeType: String) {
        kind = 15
        primary = androidx.media3.common.Format.Builder()
            .setContainerMimeType(androidx.media3.common.MimeTypes.normalizeMimeType("video/mp2t"))
            .setSampleMimeType(androidx.media3.common.MimeTypes.normalizeMimeType(sampleMimeType))
            .build()
    }

    /**
     * Kind 11: stores the executor, service and params; no method here reads them back.
     */
    constructor(service: FirebaseMessagingService, params: org.greenrobot.eventbus.CallbackTarget, executor: ExecutorService) {
        kind = 11
        primary = executor
        secondary = service
        tertiary = params
    }

    /**
     * Kind 12: the list serves collectMatchConstraintWidgets, the Measure serves solveDimensions,
     * and the container serves setWidgetBounds.
     */
    constructor(container: WidgetContainer) {
        kind = 12
        primary = ArrayList<Any?>()
        secondary = Measure()
        tertiary = container
    }

    /**
     * Kind 20; type is ignored. Null entries become an empty list. Otherwise the list is an
     * unmodifiable view, so later changes to entries show through. data is stored without copying.
     */
    constructor(type: Int, id: String?, entries: ArrayList<*>?, data: ByteArray?) {
        kind = 20
        primary = id
        secondary = if (entries == null) Collections.emptyList<Any?>() else Collections.unmodifiableList(entries)
        tertiary = data
    }

    companion object {

        /**
         * Kind 21. The application context keeps an activity from being held. primary gets the
         * private AccountPrefs preferences and secondary stays null until ensureEditor.
         */
        @JvmStatic
        fun fromContext(context: Context): SdkTaskHolder {
            val appContext = context.applicationContext

            val account = SdkTaskHolder(21)
            account.primary =
                appContext.getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE)
            account.tertiary = appContext
            return account
        }
    }
}
