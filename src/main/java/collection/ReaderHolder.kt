package collection

import reader.LineIterator
import java.io.BufferedReader

/** The lines of a reader as a sequence; it can be iterated only once, as the reader is consumed. */
class ReaderHolder(@JvmField val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> = LineIterator(this)
}
