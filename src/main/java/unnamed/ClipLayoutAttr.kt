package unnamed

import android.content.Context
import android.graphics.Color

/**
 * Sizes and colours of the clip screen's waveform: the voice track's height, the music track
 * below it, the time scale and the marks drawn over the wave. Sizes are pixels for the context's
 * density.
 */
class ClipLayoutAttr(context: Context) {
    private val density = context.resources.displayMetrics.density

    /** Height of the voice track; the blue play line spans it. */
    private val voiceTrackHeight: Float = 120f * density
    val bgmTrackHeight: Float = 36f * density
    val trackGap: Float = 8f * density
    /** Pixels per second of audio at scale 1. */
    val pixelsPerSecond: Float = 60f * density
    val waveColor: Int = Color.parseColor("#2F7CF6")
    val waveBackground: Int = Color.parseColor("#F2F5FA")
    val selectedColor: Int = Color.parseColor("#332F7CF6")
    val rangeColor: Int = Color.parseColor("#142F7CF6")
    val splitColor: Int = Color.parseColor("#FF575C")
    val bgmColor: Int = Color.parseColor("#FFB02E")
    val textColor: Int = Color.parseColor("#606060")
    val textSize: Float = 12f * density
    val lineWidth: Float = 1.5f * density

    fun getTrackHeight(): Float = voiceTrackHeight
}
