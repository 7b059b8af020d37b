package audio;

import java.util.concurrent.ExecutorService;

/**
 * The shared state of the audio sink's background releases of AudioTracks: the lock guarding it,
 * how many releases are still pending, and the single-thread executor they run on (shut down and
 * cleared by the last pending release).
 */
public final class AudioTrackReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioTrackReleaser() {
    }
}
