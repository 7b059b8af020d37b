package app.tasks2

import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.notify.ListenerEvent

/**
 * Tells one analytics listener that the input format of a decoder changed: [kind] 0 the video
 * decoder (event 1017), 1 the audio decoder (event 1009). [evaluation] says whether the decoder
 * could be kept for the new format; null when no decoder was open.
 */
class FormatChangedEvent(
    @JvmField val eventTime: EventTime,
    @JvmField val format: Format,
    @JvmField val evaluation: DecoderReuseEvaluation?,
    @JvmField val kind: Int,
) : ListenerEvent {
    override fun invoke(listener: Any?) {
        val analyticsListener = listener as AnalyticsListener
        when (kind) {
            0 -> analyticsListener.onVideoInputFormatChanged(eventTime, format, evaluation)
            else -> analyticsListener.onAudioInputFormatChanged(eventTime, format, evaluation)
        }
    }
}
