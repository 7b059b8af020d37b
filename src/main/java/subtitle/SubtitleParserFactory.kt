package subtitle

import androidx.media3.common.Format as o_2
import app.callbacks.SubtitleParser

/**
 * Makes the parser for a subtitle format. Check [supportsFormat] first: [getTrackType] and
 * [createSubtitleParser] throw IllegalArgumentException for an unsupported MIME type.
 * [getTrackType] tells how the parser's cues replace earlier ones (see [SubtitleParser.getType]).
 */
interface SubtitleParserFactory {
    fun supportsFormat(format: o_2): Boolean

    fun getTrackType(format: o_2): Int

    fun createSubtitleParser(format: o_2): SubtitleParser
}
