/*
 * Lets one object stand in for several single-method callbacks by pairing a target with an integer
 * kind. Each callback casts target, and often its argument, to the type that use expects, so a
 * mismatched kind, target or caller fails with ClassCastException. Methods that serve more than
 * one use branch on kind. An unlisted kind is ignored, except in accept, where it falls to the
 * list-builder branch. The cropping path runs as an RxJava source: it writes the clipped bitmap to
 * a new file in the activity's output directory, records its size on the activity and emits the
 * file once.
 */
package app.callbacks

import ads.ui.EventCallback
import android.content.ClipData
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.VideoSize
import app.binding.ClippingImageBinding
import app.cues.CueEncoding
import app.dispatch3.Acceptor
import app.dispatch3.FilterPopup
import app.exoselection.ExoSelectionSettings
import app.exotext.ExoCueBatch
import app.result.ActivityResultListener
import app.support.AppLogUtils
import androidx.media3.common.text.CueGroup as CueBatch
import com.cloud.hisavana.sdk.SdkTaskHolder
import com.cloud.hisavana.sdk.common.activity.TornetraRewardedActivity
import com.google.android.exoplayer2.util.ListenerSet
import com.google.common.collect.ImmutableList
import com.transsion.base.deps.selector.image.ClippingImageActivity
import com.transsion.base.deps.selector.image.PhotoEntity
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
    ObservableOnSubscribe<File>,
    ActivityResultListener,
    androidx.core.util.Predicate<Any?>,
    FilterPopup,
    EventCallback,
    ListenerSet.Event<Any?> {

    /**
     * With kind 0, value must be a TimedCues and target a SubtitleSampleWriter; any other kind
     * adds the TimedCues to target as an ImmutableList.Builder.
     */
    override fun accept(
        value: Any?
    ) {
        when (kind) {
            0 -> {
                val timedCues = value as TimedCues
                val writer = target as SubtitleSampleWriter
                val startTime = timedCues.startTime
                val cues = timedCues.cues
                // The cue duration and the cues are encoded together into the sample's data, while
                // the start time is kept on the sample itself.
                val data = CueEncoding.encode(timedCues.duration, cues)
                val sample = SubtitleSample(startTime, data)
                // Every sample is kept in the writer's list, even when the seek check below does
                // not write it.
                writer.samples.add(sample)
                // Example: with seekTime 5000, a sample starting at 4000 is stored but not
                // written, and one starting at 5000 or later is written.
                val seekTime = writer.seekTime
                // -9223372036854775807 means no seek time is set, so every sample is written.
                if (seekTime == -9223372036854775807L || timedCues.startTime >= seekTime) {
                    writer.writeSample(sample)
                }
            }
            else -> (target as ImmutableList.Builder<Any?>).add(value as TimedCues)
        }
    }

    override fun onResult(
        output: Any?
    ) {
        val result = output as ActivityResult
        // Only result code 10020 is acted on. The extra is read with a safe cast, so a missing or
        // different extra passes null to the callback, and nothing runs when target's tertiary is
        // null.
        if (result.resultCode == 10020) {
            val data = result.data
            val photoEntity = data?.getSerializableExtra("key_image_result") as? PhotoEntity
            ((target as SdkTaskHolder).tertiary as ((PhotoEntity?) -> Unit)?)?.invoke(photoEntity)
        }
    }

    override fun showDialog(title: String?, message: String?, buttonText: String?) {
        // Kind 24 is a rewarded activity; any other kind shows nothing.
        when (kind) {
            // While the countdown is still running and no reward has been earned, the countdown is
            // paused and the video is paused. The value pauseCountdown returns is stored as the
            // remaining duration, or 0 when there is no chronometer.
            24 -> {
                val activity = target as TornetraRewardedActivity
                val chronometer = activity.chronometer
                if (chronometer == null || !chronometer.isTimeUp()) {
                    val state = activity.rewardedState
                    if (!state.isRewarded()) {
                        val current = activity.chronometer
                        state.setCountdownRemainDuration(current?.pauseCountdown() ?: 0L)
                        activity.videoView?.pause()
                    }
                }
                // The dialog is shown on every kind 24 call, and a null title, message or button
                // text throws here.
                activity.showConfirmDialog(title!!, message!!, buttonText!!)
            }
        }
    }

    /**
     * listener must match the Player.Listener type of its kind, and target must be that event's
     * value.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            // Kinds 10 to 15 notify media3 listeners and kinds 26 to 28 exoplayer2 listeners.
            10 -> (listener as Player.Listener).onMediaMetadataChanged(target as MediaMetadata)
            11 -> (listener as Player.Listener).onTrackSelectionParametersChanged(target as TrackSelectionParameters)
            12 -> (listener as Player.Listener).onCues(target as CueBatch)
            14 -> (listener as Player.Listener).onMetadata(target as Metadata)
            15 -> (listener as Player.Listener).onVideoSizeChanged(target as VideoSize)
            26 -> (listener as com.google.android.exoplayer2.Player.Listener).onMediaMetadataChanged(target as com.google.android.exoplayer2.MediaMetadata)
            27 -> (listener as com.google.android.exoplayer2.Player.Listener).onTrackSelectionParametersChanged(target as ExoSelectionSettings)
            28 -> (listener as com.google.android.exoplayer2.Player.Listener).onCues(target as ExoCueBatch)
        }
    }

    /**
     * Ignores kind; obj must be a ClipData.Item, and the answer comes from target as a
     * java.util.function.Predicate.
     */
    override fun test(obj: Any?): Boolean {
        return (target as Predicate<Any?>).test(obj as ClipData.Item)
    }

    override fun subscribe(
        emitter: ObservableEmitter<File>
    ) {
        // target must be a ClippingImageActivity whose binding is a ClippingImageBinding.
        AppLogUtils.log((target as ClippingImageActivity).logTag, "start....", false)
        var file: File? = null
        var fos: FileOutputStream? = null
        try {
            // Clip modes 1 and 2 crop to the clip frame's rectangle; any other mode clips the
            // whole clip view.
            val targetButmpNew: Bitmap = if (2==(target as ClippingImageActivity).clipMode || 1==(target as ClippingImageActivity).clipMode) {
                val clipRect: Rect = ((target as ClippingImageActivity).binding as ClippingImageBinding).clipFrame.rect()
                ((target as ClippingImageActivity).binding as ClippingImageBinding).clipView.clip(clipRect)
            } else {
                ((target as ClippingImageActivity).binding as ClippingImageBinding).clipView.clip()
            }
            val parent = File(((target as ClippingImageActivity).outputDir) ?: "")
            // The millisecond timestamp prefix gives each crop a new file name.
            val fileName = System.currentTimeMillis().toString() + "temp_crop.png"
            // A mkdirs failure is only logged. Opening the stream then throws an IOException,
            // caught below, and reported as an error.
            if (!parent.exists() && !parent.mkdirs()) {
                AppLogUtils.log((target as ClippingImageActivity).logTag, "cropImage, mkdirs failed, file is " + parent.absolutePath, false)
            }
            val cropFile = File(parent, fileName)
            fos = FileOutputStream(cropFile)
            targetButmpNew.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            (target as ClippingImageActivity).clipWidth = targetButmpNew.width
            (target as ClippingImageActivity).clipHeight = targetButmpNew.height
            (target as ClippingImageActivity).clipPixels = (target as ClippingImageActivity).clipWidth * (target as ClippingImageActivity).clipHeight
            // file is set only after the bitmap is written and the size fields are updated, so an
            // IOException leaves it null.
            file = cropFile
        } catch (e: IOException) {
            e.printStackTrace()
            // tryOnError reports the error without throwing when the emitter is already disposed.
            emitter.tryOnError(e)
        } finally {
            // Flush and close failures are only printed; they do not reach the emitter and do not
            // drop a file that was already written.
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
        // No item is emitted if the subscriber is gone or the crop failed. A write failure is
        // reported through onError; this method never calls onComplete.
        if (!emitter.isDisposed && file != null) {
            emitter.onNext(file)
        }
    }
}
