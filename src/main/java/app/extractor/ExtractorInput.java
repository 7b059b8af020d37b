package app.extractor;

import java.io.IOException;

/** The media reader's input, as the container parsers peek at it. */
public interface ExtractorInput {
    /**
     * Peeks length bytes into target at offset without moving the read position. With
     * allowEndOfInput, false is returned when the input ends before any byte is peeked.
     */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;
}
