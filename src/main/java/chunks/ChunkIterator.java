package chunks;

/**
 * Walks the media chunks of a stream one at a time: {@link #next()} moves to the next chunk and
 * tells whether there is one; the start and end times are those of the current chunk (there is
 * none before the first next() or after it returned false).
 */
public interface ChunkIterator {
    boolean next();

    long getStartTime();

    long getEndTime();
}
