package app.callbacks

import ads.ui.EventCallback
import android.content.ClipData
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.VideoSize
import androidx.media3.common.p0_2
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.decoder.DecoderOutputBuffer
import androidx.media3.exoplayer.a0_2
import androidx.media3.exoplayer.offline.q_2
import app.actions.IndexedAction
import app.binding.ClippingImageBinding
import app.confirm.ConfirmDialog
import app.cues.CueEncoding
import app.decoding.BufferPoolDecoder
import app.decoding.PooledOutputBuffer
import app.dialogs.PromptDialog
import app.dispatch.CallbackTask
import app.dispatch.ModeDispatcher
import app.dispatch3.Acceptor
import app.dispatch3.FilterPopup
import app.exoselection.ExoSelectionSettings
import app.exotext.ExoCueBatch
import app.functions.Transformer
import app.metrics.MetricsReport
import app.result.ActivityResultListener
import app.storage.EventDatabase
import app.support.AppLogUtils
import app.sync.GuardedWork
import androidx.media3.common.text.CueGroup as CueBatch
import app.tracks.SelectorSettings
import app.tracks.TrackCandidate
import app.tracks.TrackInfoFactory
import app.upload.ContextRescheduler
import app.upload.MetricsUploader
import com.applovin.impl.v4_2
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.hisavana.sdk.ResultHolder
import com.cloud.hisavana.sdk.SdkTaskHolder
import com.cloud.hisavana.sdk.api.view.TNativeView
import com.cloud.hisavana.sdk.common.activity.TornetraRewardedActivity
import com.cloud.hisavana.sdk.common.activity.TAdInterstitialActivity
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.exoplayer2.util.ListenerSet
import com.google.common.collect.ImmutableList
import com.transsion.base.deps.selector.image.ClippingImageActivity
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.widgetslib.widget.timepicker.wheel.StyledText
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.function.Predicate

/**
 * Serves [target] through many single-method callback interfaces; where one method is shared by
 * several uses, [kind] selects which one applies.
 */
class CallbackAdapter(
    val target: Any?,
    val kind: Int
) : Acceptor,
    GuardedWork,
    ObservableOnSubscribe<File>,
    ActivityResultListener,
    androidx.core.util.Predicate<Any?>,
    InputConnectionCompat.OnCommitContentListener,
    FilterPopup,
    CacheWriter.ProgressListener,
    TrackInfoFactory,
    DecoderOutputBuffer.Owner<DecoderOutputBuffer>,
    EventCallback,
    Transformer,
    com.applovin.impl.sdk.c_2.b_2,
    ListenerSet.Event<Any?> {

    override fun a(
        event: com.applovin.impl.sdk.c_2.a_2
    ) {
        com.applovin.impl.sdk.d_2.a(target as com.applovin.impl.sdk.d_2,event)
    }

    override fun accept(
        value: Any?
    ) {
        // Kind 0 feeds a subtitle writer. Any other kind only collects the cues into a list
        // builder.
        when (kind) {
            0 -> {
                val timedCues = value as TimedCues
                val writer = target as SubtitleSampleWriter
                val startTime = timedCues.startTime
                val cues = timedCues.cues
                val data = CueEncoding.encode(timedCues.duration, cues)
                val sample = SubtitleSample(startTime, data)
                // Every sample is kept in writer.samples. Only those at or after the seek time are
                // also written out.
                writer.samples.add(sample)
                val seekTime = writer.seekTime
                // -9223372036854775807 means no seek time is set, so every sample is written.
                if (seekTime == -9223372036854775807L || timedCues.startTime >= seekTime) {
                    writer.writeSample(sample)
                }
            }
            else -> (target as ImmutableList.Builder<Any?>).add(value as TimedCues)
        }
    }

    override fun apply(input: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.z(target as com.applovin.impl.sdk.ad.d_2, input as v4_2)
    }

    override fun onResult(
        output: Any?
    ) {
        val result = output as ActivityResult
        // Only result code 10020 delivers a photo. A missing or non-PhotoEntity extra still calls
        // the callback, with null.
        if (result.resultCode == 10020) {
            val data = result.data
            val photoEntity = data?.getSerializableExtra("key_image_result") as? PhotoEntity
            ((target as SdkTaskHolder).tertiary as ((PhotoEntity?) -> Unit)?)?.invoke(photoEntity)
        }
    }

    override fun showDialog(title: String?, message: String?, buttonText: String?) {
        // Kind 21 is a native view prompt and 24 a rewarded activity. Any other kind is an
        // interstitial activity.
        when (kind) {
            21 -> {
                val view = target as TNativeView
                val dialog = PromptDialog(view)
                dialog.title = StyledText(title, Color.parseColor("#191F2B"), 16.0f)
                dialog.message = StyledText(message, Color.parseColor("#92969E"), 14.0f)
                dialog.setButtonText(buttonText)
                view.promptDialog = dialog
                dialog.show()
            }
            24 -> {
                val activity = target as TornetraRewardedActivity
                val chronometer = activity.chronometer
                // Countdown and video are paused only while time remains and no reward has been
                // granted. The remaining duration is saved so the countdown can resume. With no
                // chronometer, 0 is saved.
                if (chronometer == null || !chronometer.isTimeUp()) {
                    val state = activity.rewardedState
                    if (!state.isRewarded()) {
                        val current = activity.chronometer
                        state.setCountdownRemainDuration(current?.pauseCountdown() ?: 0L)
                        activity.videoView?.pause()
                    }
                }
                // title, message and buttonText must be non-null for this kind, or this throws
                // NullPointerException.
                activity.showConfirmDialog(title!!, message!!, buttonText!!)
            }
            else -> {
                val activity = target as TAdInterstitialActivity
                // The dialog is built once. Later calls only show it again, ignoring the new
                // title, message and button text.
                if (activity.confirmDialog == null) {
                    val dialog = ConfirmDialog(activity, IndexedAction(activity, 9))
                    activity.confirmDialog = dialog
                    dialog.titleView?.text = title
                    activity.confirmDialog!!.contentView?.text = message
                    activity.confirmDialog!!.actionView?.text = buttonText
                    activity.confirmDialog!!.setUp()
                }
                // A failure to show is logged and not passed to the caller.
                try {
                    activity.confirmDialog!!.show()
                } catch (e: Exception) {
                    val logger = AdLogger.getInstance()
                    androidx.media3.common.a_2.D(e, StringBuilder("showRuDialog error: "), logger,
                        "TAdInterstitialActivity")
                }
            }
        }
    }

    override fun create(
        rendererIndex: Int,
        trackGroup: p0_2,
        formatSupport: IntArray
    ): ImmutableList<Any?> {
        val multipleSelectionList =
            ImmutableList.builder<Any?>()
        // One candidate per track in the group, so formatSupport needs at least trackGroup.a
        // entries.
        for (i2 in 0 until trackGroup.a) {
            val trackFormat: Int = formatSupport[i2]
            multipleSelectionList.add(TrackCandidate(rendererIndex, trackGroup, i2, target as SelectorSettings, trackFormat))
        }
        val result = multipleSelectionList.build()
        return result
    }

    override fun execute(): Any? {
        when (kind) {
            2 -> {
                val store = target as EventDatabase
                val holder = ResultHolder()
                holder.first = null
                holder.entries = ArrayList<Any?>()
                holder.third = null
                holder.label = ""
                val map = HashMap<Any?, Any?>()
                val database = store.getDatabase()
                // The read runs inside a transaction so the dropped-event rows come from one
                // consistent state.
                database.beginTransaction()
                val report = try {
                    val loaded = EventDatabase.withCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()),
                        CallbackTask(store, 4, map, holder)
                    ) as MetricsReport
                    database.setTransactionSuccessful()
                    loaded
                } finally {
                    database.endTransaction()
                }
                return report
            }
            3 -> {
                val store = target as EventDatabase
                // For example, a clock of 1000000 ms and a cleanUpAge of 600000 ms give a cutoff
                // of 400000. Older events are removed.
                val cutoff = store.wallClock.getTime() - store.config.cleanUpAge
                val database = store.getDatabase()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    // Old events are counted per transport and recorded as dropped before
                    // deletion. The count and the delete share one transaction, so they cover the
                    // same rows.
                    val cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args)
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDroppedEvents(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The delete reuses the count's cutoff argument. The returned value is the
                    // number of rows removed.
                    val deletedRows = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    deletedRows
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            4 -> {
                val store = (target as MetricsUploader).metricsStore as EventDatabase
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    // The dropped counts are cleared and the upload time stamped in one
                    // transaction, so either both apply or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.wallClock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                val rescheduler = target as ContextRescheduler
                // Every context the transaction returns is handed to the work scheduler again.
                for (context in (rescheduler.eventStore as EventDatabase)
                    .runInTransaction(ModeDispatcher(25)) as Iterable<com.google.android.datatransport.runtime.TransportContext>) {
                    rescheduler.workScheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        val progressCallback = (target as q_2).e
        if (progressCallback != null) {
            // The length is unknown at -1 and would divide by zero at 0, so both give -1. For
            // example, 250 of 1000 bytes gives 25.0.
            val percentage =
                if (requestLength == -1L || requestLength == 0L) -1.0f else 100.0f * bytesCached.toFloat() / requestLength.toFloat()
            progressCallback.onProgress(requestLength, bytesCached, percentage)
        }
    }

    override fun releaseOutputBuffer(outputBuffer: DecoderOutputBuffer) {
        val buffer = outputBuffer as PooledOutputBuffer
        val decoder = target as BufferPoolDecoder
        // The buffer is cleared before returning to the free pool, so a reused buffer starts
        // empty.
        buffer.clear()
        decoder.freeOutputBuffers.add(buffer)
    }

    override fun invoke(listener: Any) {
        when (kind) {
            // Kinds 10 to 15 notify media3 listeners. Kinds 26 to 28 and any other kind notify
            // exoplayer2 listeners.
            10 -> (listener as Player.Listener).onMediaMetadataChanged(target as MediaMetadata)
            11 -> (listener as Player.Listener).onTrackSelectionParametersChanged(target as TrackSelectionParameters)
            12 -> (listener as Player.Listener).onCues(target as CueBatch)
            13 -> (listener as Player.Listener).onMediaMetadataChanged((target as a0_2).a.M)
            14 -> (listener as Player.Listener).onMetadata(target as Metadata)
            15 -> (listener as Player.Listener).onVideoSizeChanged(target as VideoSize)
            26 -> (listener as com.google.android.exoplayer2.Player.Listener).onMediaMetadataChanged(target as com.google.android.exoplayer2.MediaMetadata)
            27 -> (listener as com.google.android.exoplayer2.Player.Listener).onTrackSelectionParametersChanged(target as ExoSelectionSettings)
            28 -> (listener as com.google.android.exoplayer2.Player.Listener).onCues(target as ExoCueBatch)
            else -> (listener as com.google.android.exoplayer2.Player.Listener).onMediaMetadataChanged((target as com.google.android.exoplayer2.u).a.P)
        }
    }

    override fun onCommitContent(
        inputContentInfoCompat: InputContentInfoCompat,
        flags: Int,
        bundle: Bundle?
    ): Boolean {
        return InputConnectionCompat.a(target as View,inputContentInfoCompat, flags, bundle)
    }

    override fun test(obj: Any?): Boolean {
        // The argument must be a ClipData.Item, or the cast throws ClassCastException.
        return (target as Predicate<Any?>).test(obj as ClipData.Item)
    }

    override fun subscribe(
        emitter: ObservableEmitter<File>
    ) {
        AppLogUtils.log((target as ClippingImageActivity).logTag, "start....", false)
        var file: File? = null
        var fos: FileOutputStream? = null
        try {
            // Clip modes 1 and 2 crop to the clip frame's rectangle. Other modes take the clip
            // view's own clip.
            val targetButmpNew: Bitmap = if (2==(target as ClippingImageActivity).clipMode || 1==(target as ClippingImageActivity).clipMode) {
                val clipRect: Rect = ((target as ClippingImageActivity).binding as ClippingImageBinding).clipFrame.rect()
                ((target as ClippingImageActivity).binding as ClippingImageBinding).clipView.clip(clipRect)
            } else {
                ((target as ClippingImageActivity).binding as ClippingImageBinding).clipView.clip()
            }
            val parent = File(((target as ClippingImageActivity).outputDir) ?: "")
            // The current time in milliseconds prefixes the name, so repeated crops get distinct
            // files.
            val fileName = System.currentTimeMillis().toString() + "temp_crop.png"
            // A mkdirs failure is only logged. Opening the stream then throws an IOException,
            // caught below, and nothing is emitted.
            if (!parent.exists() && !parent.mkdirs()) {
                AppLogUtils.log((target as ClippingImageActivity).logTag, "cropImage, mkdirs failed, file is " + parent.absolutePath, false)
            }
            val cropFile = File(parent, fileName)
            fos = FileOutputStream(cropFile)
            targetButmpNew.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            (target as ClippingImageActivity).clipWidth = targetButmpNew.width
            (target as ClippingImageActivity).clipHeight = targetButmpNew.height
            (target as ClippingImageActivity).clipPixels = (target as ClippingImageActivity).clipWidth * (target as ClippingImageActivity).clipHeight
            // Set only after the bitmap is written and its size recorded, so any failure leaves
            // file null.
            file = cropFile
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The stream is flushed and closed on every path. Errors there are printed, not
            // rethrown.
            fos?.let<FileOutputStream, Unit> {
                try {
                    it.flush()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    it.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Nothing is emitted if the subscriber is gone or the crop failed. This method never calls
        // onComplete or onError.
        if (!emitter.isDisposed && file != null) {
            emitter.onNext(file)
        }
    }
}
