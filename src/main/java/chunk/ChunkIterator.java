package chunk;

/** Walks the media chunks ahead of the play position: next() moves on, false past the last; startTime and endTime are the current chunk's bounds. */
public interface ChunkIterator {
    boolean next();

    long startTime();

    long endTime();
}
