/*
 * Bundles many small media and SDK callbacks into one class, where kind picks the behaviour and
 * source and payload are the two values each callback needs. The same instance can act as a
 * listener event, flags event, track candidate factory, load-data acceptor, upload progress
 * callback or safe runnable, and each interface method casts source and payload to the types that
 * use expects. A kind or value of the wrong type throws ClassCastException when the callback
 * fires. Instances hold no mutable state, so one can be delivered to many listeners.
 */
package app.tasks2

import android.graphics.Point
import android.util.SparseArray
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.FlagSet
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import app.dispatch3.Acceptor
import app.notify.ListenerEvent
import app.dispatch3.ListenerFlagsEvent
import app.upload.UploadTokenStorage
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.cloud.sdk.commonutil.util.SafeRunnable
import com.google.android.exoplayer2.util.Util
import com.google.common.collect.ImmutableList
import com.tornetra.mediation.bridge.MediationJsBridge
import com.tornetra.mediation.bridge.holder.JsBannerAdHolder
import eventdispatch.DispatchTarget
import events.PlaybackEvents
import mediadata.LoadData
import mediadata.MediaTrackGroup
import mediasource.MediaSourceListener
import tracks.SelectorParameters
import tracks.TextTrackCandidate
import tracks.TrackCandidateFactory
import tracks.VideoTrackCandidate

class TaskDispatcher(
    val kind: Int,
    val source: Any?,
    val payload: Any?
) :
    ListenerEvent, ListenerFlagsEvent, OSSProgressCallback<PutObjectRequest>, SafeRunnable, Acceptor,
    TrackCandidateFactory {

    /**
     * Builds a kind 7 instance. invoke() has no branch for 7, so it is sent to onOutputEvent with
     * the payload uncast.
     */
    constructor(eventTime: EventTime, payload: Any?, timestampMs: Long) : this(7, eventTime, payload)

    override fun createTracks(
        groupIndex: Int,
        trackGroup: MediaTrackGroup,
        tracks: IntArray
    ): ImmutableList<Any?> {
        // Kind 11 builds video track candidates; every other kind builds text track candidates
        // using payload as a String.
        when (kind) {
            11 -> {
                // payload holds one renderer entry per group, indexed by groupIndex.
                val rendererIndex = (payload as IntArray)[groupIndex]
                val helper = source as SelectorParameters
                val viewportWidth = helper.viewportWidth
                val viewportHeight = helper.viewportHeight
                var requestedMaxVideoPixels = Int.MAX_VALUE
                // if we have a viewport, engage pixel-viewport logic
                if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
                    requestedMaxVideoPixels = Int.MAX_VALUE
                    // determine the requested pixels
                    for (i in 0 until trackGroup.length) {
                        val format = trackGroup.formats[i]
                        if (format.q > 0 && format.r > 0) {
                            // When the orientation may change and the format's q-versus-r
                            // orientation differs from the viewport's, the viewport dimensions are
                            // swapped before fitting.
                            val isOrientationAgnostic = helper.viewportOrientationMayChange &&
                                    format.q > format.r != viewportWidth > viewportHeight
                            val maxApproximateWidthAndHeight: Pair<Int, Int> =
                                if (isOrientationAgnostic) {
                                    Pair(viewportHeight, viewportWidth)
                                } else {
                                    Pair(viewportWidth, viewportHeight)
                                }
                            // Comparing the two cross products scales the viewport to the format's
                            // aspect ratio. For example, with a 1280x720 viewport and q 1920, r
                            // 1080, both products are 1,382,400, so the minimum size is 1280 by
                            // ceil(1382400/1920) = 720.
                            val candidatePixelCount = format.q * maxApproximateWidthAndHeight.second
                            val viewportPixelCount =
                                maxApproximateWidthAndHeight.first * format.r
                            val minimumSizeForViewport: Point =
                                if (candidatePixelCount >= viewportPixelCount) {
                                    Point(
                                        maxApproximateWidthAndHeight.first,
                                        Util.ceilDivide(
                                            viewportPixelCount,
                                            format.q
                                        )
                                    )
                                } else {
                                    Point(
                                        Util.ceilDivide(
                                            candidatePixelCount,
                                            format.r
                                        ), maxApproximateWidthAndHeight.second
                                    )
                                }
                            val minPixels = (format.q * format.r).toInt()
                            // A format qualifies if q and r reach 98% of the minimum size,
                            // truncated (1254 and 705 in the example). The smallest qualifying q*r
                            // product, 2,073,600 there, becomes the limit.
                            if (format.q >= (minimumSizeForViewport.x * .98f).toInt()
                                && format.r >= (minimumSizeForViewport.y * .98f).toInt()
                                && minPixels < requestedMaxVideoPixels
                            ) {
                                requestedMaxVideoPixels = minPixels
                            }
                        }
                    }
                }
                val trackList = ImmutableList.builder<Any?>()
                for (i in 0 until trackGroup.length) {
                    // With no limit every track counts as within limits. Otherwise a track's b()
                    // must not be -1 and must be at most the limit.
                    val isWithinMaxFormat =
                        (requestedMaxVideoPixels == Int.MAX_VALUE || trackGroup.formats[i].b() != -1 && trackGroup.formats[i].b() <= requestedMaxVideoPixels)
                    trackList.d(
                        VideoTrackCandidate(
                            groupIndex, trackGroup, i, helper,
                            tracks[i], rendererIndex, isWithinMaxFormat
                        )
                    )
                }
                return trackList.b()
            }
            else -> {
                val trackList = ImmutableList.builder<Any?>()
                for (i in 0 until trackGroup.length) {
                    // One text candidate is made per track in the group, all sharing the same
                    // parameters and the payload string.
                    trackList.d(
                        TextTrackCandidate(
                            groupIndex,
                            trackGroup,
                            i,
                            source as SelectorParameters,
                            tracks[i],
                            payload as String
                        )
                    )
                }
                return trackList.b()
            }
        }
    }

    override fun accept(listener: Any?) {
        (listener as MediaSourceListener).onLoadData(
            (source as DispatchTarget).windowIndex, source.periodId,
            payload as LoadData
        )
    }

    override fun notifyCommandsChanged(listener: Any?, eventFlags: FlagSet) {
        val eventTimes = (source as EventTracker).eventTimes
        val events = PlaybackEvents()
        events.flags = eventFlags
        val flagArray = eventFlags
        // collect the event time recorded for every flag that is set
        val timesByFlag = SparseArray<EventTime>(flagArray.size())
        for (i in 0 until flagArray.size()) {
            val flag = eventFlags.get(i)
            val eventTime = checkNotNull(eventTimes.get(flag))
            timesByFlag.append(flag, eventTime)
        }
        events.eventTimes = timesByFlag
        (listener as PlaybackEventListener).onEvents(payload as Player, events)
    }

    override fun invoke(listener: Any?) {
        // Kinds 0 and 2–6 each map to one listener method. Any other kind, including 7, goes to
        // onOutputEvent with the payload uncast.
        when (kind) {
            0 -> (listener as PlaybackEventListener).onMediaEvent(
                source as EventTime,
                payload as androidx.media3.common.f0_2
            )
            2 -> (listener as PlaybackEventListener).onParametersEvent(
                source as EventTime,
                payload as androidx.media3.common.d0_2
            )
            3 -> (listener as PlaybackEventListener).onTracksEvent(source as EventTime, payload as Tracks)
            4 -> (listener as PlaybackEventListener).onPlayerError(source as EventTime, payload as PlaybackException)
            5 -> (listener as PlaybackEventListener).onDecoderEvent(
                source as EventTime,
                payload as androidx.media3.exoplayer.f_2
            )
            6 -> (listener as PlaybackEventListener).onVideoSizeEvent(
                source as EventTime,
                payload as VideoSize
            )
            else -> (listener as PlaybackEventListener).onOutputEvent(source as EventTime, payload)
        }
    }

    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        (source as UploadTokenStorage?)?.saveTokenExpiry(
            currentSize,
            totalSize, payload as String
        )
    }

    override fun onRun() {
        // source and payload must be a MediationJsBridge and a JsBannerAdHolder, or the cast
        // throws here.
        MediationJsBridge.a(source as MediationJsBridge, payload as JsBannerAdHolder)
    }
}
