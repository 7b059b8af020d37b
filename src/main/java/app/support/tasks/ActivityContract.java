package app.support.tasks;

/**
 * A live stream source whose window is placed by server time: it keeps the offset between the
 * server clock and elapsed realtime, and rebuilds its timeline from the last manifest when asked.
 */
public abstract class ActivityContract {
    /** Server time minus elapsed realtime, in ms; Long.MIN_VALUE + 1 while it is not known. */
    public long elapsedRealtimeOffsetMs = -9223372036854775807L;

    /** Rebuilds the timeline from the manifest held; scheduleRefresh also plans the next load. */
    public abstract void processManifest(boolean scheduleRefresh);
}
