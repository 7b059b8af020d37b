package subtitle

import androidx.media3.extractor.text.SubtitleParser as Media3Parser
import app.callbacks.DecodeSession
import app.callbacks.SubtitleParser
import app.callbacks.SubtitleResult
import app.dispatch3.Acceptor

/**
 * Runs one of media3's subtitle parsers behind the app's [SubtitleParser]: every cue group the
 * parser finds in a sample is handed on as a [SubtitleResult]; the replacement type is the
 * parser's own (1 merge, 2 replace, 3 replace all).
 */
open class Media3SubtitleParser(private val parser: Media3Parser) : SubtitleParser {
    override fun getType(): Int = parser.cueReplacementBehavior

    override fun decodeFrame(buffer: ByteArray, offset: Int, count: Int, session: DecodeSession?, acceptor: Acceptor) {
        parser.parse(buffer, offset, count, Media3Parser.OutputOptions.allCues()) { cues ->
            acceptor.accept(SubtitleResult(cues.cues, cues.startTimeUs, cues.durationUs))
        }
    }
}
