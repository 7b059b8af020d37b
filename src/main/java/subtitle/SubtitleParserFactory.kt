package subtitle

import androidx.media3.common.Format
import app.callbacks.SubtitleParser

/**
 * Makes the parser for a subtitle format. Check [supportsFormat] first: [getTrackType] and
 * [createSubtitleParser] throw IllegalArgumentException for an unsupported MIME type.
 * [getTrackType] tells how the parser's cues replace earlier ones (see [SubtitleParser.getType]).
 */
interface SubtitleParserFactory {
    fun supportsFormat(format: Format): Boolean

    fun getTrackType(format: Format): Int

    fun createSubtitleParser(format: Format): SubtitleParser
}
