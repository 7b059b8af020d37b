package app.callbacks

import app.dispatch3.Acceptor

/**
 * Turns one subtitle sample into cues: decodeFrame reads count bytes of buffer from offset and
 * hands each result (a SubtitleResult) to the acceptor. getType tells how the parser's cues
 * replace earlier ones (1 merge, 2 replace, 3 replace all).
 */
interface SubtitleParser {
    fun getType(): Int

    fun decodeFrame(buffer: ByteArray, offset: Int, count: Int, session: DecodeSession?, acceptor: Acceptor)
}
