/*
 * Reacts to player events by labelling decoder-initialization reports and inspecting track
 * formats. On each track change it records codec strings and the video MIME type on the shared
 * PlaybackHost. When that stored type is AV1 on Android API 29 or lower, it reloads the host's
 * current media source.
 */
package app.playback

import android.os.Build
import androidx.media3.common.MimeTypes
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.util.PlayerEventLogger
import app.logging4.LogWrapper
import app.tasks2.EventTime

class DecoderLogListener(
    @JvmField val host: PlaybackHost,
    tag: String
) : PlayerEventLogger(tag) {
    /**
     * Passes the decoder name with a "videoDecoderInitialized" label to S; the timestamp and
     * duration arguments are unused.
     */
    override fun H(eventTime: EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        S(eventTime, "videoDecoderInitialized", decoderName)
    }

    override fun B(eventTime: EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        S(eventTime, "audioDecoderInitialized", decoderName)
    }

    /**
     * Calls the base E first, then visits every format in every group. Each match overwrites the
     * host field, so with several video or audio formats the last one visited wins.
     */
    override fun E(eventTime: EventTime, tracks: Tracks) {
        super.E(eventTime, tracks)
        for (i in 0 until tracks.groups.size) {
            val trackGroups = tracks.groups[i]
            for (j in 0 until trackGroups.length) {
                val format = trackGroups.getTrackFormat(j)
                val mimeType = format.sampleMimeType
                if (MimeTypes.isVideo(mimeType)) {
                    host.primaryFormatValue = format.codecs
                } else if (MimeTypes.isAudio(mimeType)) {
                    host.secondaryFormatValue = format.codecs
                }
                LogWrapper.logVerbose(host.tag, "onTracksChanged  MimeType:$mimeType")
                // A null MIME type skips both branches, so curVideoMimeType keeps its value from
                // earlier calls.
                if (mimeType != null && mimeType.contains("video")) {
                    host.curVideoMimeType = mimeType
                    LogWrapper.logTrace(host.tag, "--------onTracksChanged  curVideoMimeType:$mimeType")
                }
            }
        }
        // AV1 on API 29 and below: switch to another media source and prepare again
        if (host.curVideoMimeType == "video/av01" && Build.VERSION.SDK_INT <= 29) {
            LogWrapper.logDebug(host.tag, "exo av1，强制切换到软解， MimeType:${host.curVideoMimeType}")
            // Reloading happens only when the host reports a current source; null leaves playback
            // untouched.
            val curItem = host.currentMediaSource()
            if (curItem != null) {
                host.setMediaSource(curItem)
                host.prepare()
            }
        }
    }
}
