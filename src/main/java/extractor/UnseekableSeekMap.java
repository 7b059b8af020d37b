package extractor;

/** A seek map for a stream that can only be read from its start (duration given in microseconds). */
public class UnseekableSeekMap extends UnseekableMap {
    public UnseekableSeekMap(long durationUs) {
        super(durationUs);
    }
}
