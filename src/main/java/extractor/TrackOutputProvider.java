package extractor;

/** Hands out a TrackOutput per track of a stream and hears when the track list ends. */
public interface TrackOutputProvider {
    TrackOutput track(int trackId, int type);

    void endTracks();

    void onEvent(PlaybackEvent event);
}
