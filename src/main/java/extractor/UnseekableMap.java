package extractor;

/** A seek map for a stream that can only be read from its start; it knows only the duration. */
public class UnseekableMap extends androidx.media3.extractor.SeekMap.Unseekable implements SeekMap {
    public UnseekableMap(long durationUs) {
        super(durationUs);
    }
}
