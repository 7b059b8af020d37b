package extractor;

/** How a stream can be sought: its duration and the points to start reading from for a time. */
public interface SeekMap extends androidx.media3.extractor.SeekMap {
}
