package app.reader;

import java.io.IOException;

/** A media source's reader, as the container parsers peek at it. */
public interface SourceReader {
    /**
     * Peeks length bytes into target at offset without moving the read position. With
     * allowEndOfInput, false is returned when the source ends before any byte is peeked.
     */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;
}
