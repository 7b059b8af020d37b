package app.tasks2

import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.notify.ListenerEvent

/**
 * Tells one analytics listener that a decoder was released: [kind] 0 the video decoder (event
 * 1019), 1 the audio decoder (event 1012), named [decoderName].
 */
class EventCallback(
    @JvmField val eventTime: EventTime,
    @JvmField val decoderName: String,
    @JvmField val kind: Int,
) : ListenerEvent {
    override fun invoke(listener: Any?) {
        val analyticsListener = listener as AnalyticsListener
        when (kind) {
            0 -> analyticsListener.onVideoDecoderReleased(eventTime, decoderName)
            else -> analyticsListener.onAudioDecoderReleased(eventTime, decoderName)
        }
    }
}
