package extractor;

/**
 * Where an extractor puts what it finds: one TrackOutput per track, the end of the track list, and
 * the stream's seek map. seekMap and registerCallback name the same step; an output overrides one.
 */
public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    void endTracks();

    default void seekMap(SeekMap seekMap) {
        registerCallback(seekMap);
    }

    default void registerCallback(SeekMap seekMap) {
        seekMap(seekMap);
    }
}
