/*
 * Extends the media3 event logger so each track change records codec strings and the video MIME
 * type on the shared AudioPlayer, and decoder-initialization events go to S with a label. When the
 * recorded video type is AV1 on API level 29 or lower, the current source is reloaded and then
 * prepared.
 */
package app.player2

import android.os.Build
import androidx.media3.common.MimeTypes
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.util.PlayerEventLogger
import app.logging4.LogWrapper
import app.tasks2.EventTime

class DecoderEventListener(
    val player: AudioPlayer,
    sixAudioLimit: String,
) : PlayerEventLogger(sixAudioLimit) {
    /**
     * Every track of every group is visited, so the last track of a kind wins: with audio codecs
     * "mp4a.40.2" then "opus", lastAudioValue ends as "opus".
     */
    override fun E(eventTime: EventTime, tracks: Tracks) {
        super.E(eventTime, tracks)
        for (group in tracks.groups) {
            for (index in 0 until group.length) {
                val format = group.getTrackFormat(index)
                val mimeType = format.sampleMimeType
                if (MimeTypes.isVideo(mimeType)) {
                    player.lastVideoValue = format.codecs
                } else if (MimeTypes.isAudio(mimeType)) {
                    player.lastAudioValue = format.codecs
                }
                LogWrapper.logVerbose(player.tag, "onTracksChanged  MimeType:$mimeType")
                if (mimeType?.contains("video") == true) {
                    player.videoMimeType = mimeType
                    LogWrapper.logTrace(player.tag, "--------onTracksChanged  curVideoMimeType:${player.videoMimeType}")
                }
            }
        }
        // Without a current source nothing is reloaded; videoMimeType is not cleared in this
        // listener, so a value kept from an earlier track change can still match here.
        if (player.videoMimeType == "video/av01" && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            LogWrapper.logDebug(player.tag, "exo av1，强制切换到软解， MimeType:${player.videoMimeType}")
            player.currentSource()?.let {
                player.reloadSource(it)
                player.prepare()
            }
        }
    }

    override fun B(eventTime: EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        S(eventTime, "audioDecoderInitialized", decoderName)
    }

    override fun H(eventTime: EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        S(eventTime, "videoDecoderInitialized", decoderName)
    }
}
