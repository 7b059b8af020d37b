package extractor;

/** Receives one track's format and its samples from an extractor. */
public interface TrackOutput extends androidx.media3.extractor.TrackOutput {
}
