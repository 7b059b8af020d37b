/*
 * Logs player events through media3's EventLogger and, when tracks change, records the current
 * video MIME type on the shared ExoPlayerManager. If that type is AV1 on API 29 or lower while the
 * manager's decoder type is not AV1, it switches to the manager's soft-decode source and prepares
 * again.
 */
package app.player

import android.os.Build
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import androidx.media3.exoplayer.util.EventLogger
import app.logging4.LogWrapper
import com.transsion.player.exo.ORExoDecoderType

/**
 * exo播放器监听类：记录解码器初始化和轨道信息，低版本系统上的AV1视频切换到软解
 */
class ExoPlayerListener(val player :ExoPlayerManager) : EventLogger("ORExoPlayer") {
    override fun onAudioDecoderInitialized(eventTime: EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs)
    }
    override fun onVideoDecoderInitialized(eventTime: EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        super.onVideoDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs)

    }

    override fun onTracksChanged(eventTime: EventTime, tracks: Tracks) {
        super.onTracksChanged(eventTime, tracks)
        val size = tracks.groups.size
        for (i in 0 until size) {
            val group = tracks.groups[i]
            for (j in 0 until group.length) {
                val format = group.getTrackFormat(j)
                val mimeType = format.sampleMimeType
                LogWrapper.logInfo("ORExoPlayer", "onGetTracksInfo  MimeType:" + mimeType + "\uff0c bitrate\uff1a" + format.bitrate)
                // Only tracks whose MIME type starts with "video" update curVideoMimeType. With
                // several video tracks the last one wins, and with none the earlier value stays.
                if (mimeType != null && mimeType.startsWith("video")) {
                    player.curVideoMimeType = mimeType
                    LogWrapper.logDebug("ORExoPlayer", "--------onGetTracksInfo curVideoMimeType:" + mimeType)
                }
            }
        }
        // AV1视频在API 29及以下且未使用AV1解码器时，切换数据源后重新准备
        if (player.decoderType != ORExoDecoderType.AV1 && player.curVideoMimeType == "video/av01" && Build.VERSION.SDK_INT <= 29) {
            LogWrapper.warn("ORExoPlayer", "exo av1\uff0c\u5f3a\u5236\u5207\u6362\u5230\u8f6f\u89e3\uff0c MimeType:" + player.curVideoMimeType)
            val source = player.softDecodeSource()
            if (source != null) {
                // A null soft-decode source leaves the current playback untouched; otherwise the
                // source is replaced first and prepare() is called after it.
                player.setDataSource(source)
                player.prepare()
            }
        }
    }
}
