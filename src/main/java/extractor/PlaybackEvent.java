package extractor;

/** Something a track output provider is told about while a stream is read. */
public interface PlaybackEvent {
}
