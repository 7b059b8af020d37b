/*
 * Reads lines lazily from the holder's reader, buffering one line ahead so hasNext can be called
 * repeatedly without consuming input.
 */
package reader

import collection.ReaderHolder
import java.util.NoSuchElementException

/**
 * An [Iterator] over the lines in a [ReaderHolder].
 */
class LineIterator(@JvmField val source: ReaderHolder) : Iterator<String> {

    @JvmField
    var nextLine: String? = null
    @JvmField
    var eof: Boolean = false

    override fun hasNext(): Boolean {
        // Once readLine has returned null, eof stops any further read from the reader.
        if (nextLine == null && !eof) {
            nextLine = source.reader.readLine()
            if (nextLine == null)
                eof = true
        }
        return nextLine !== null
    }

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        val result = nextLine
        // Clearing the buffer makes the next hasNext read a fresh line.
        nextLine = null
        return result!!
    }
}
