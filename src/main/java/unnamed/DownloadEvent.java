package unnamed;

/**
 * Posted on the event bus when a download finishes; data is the downloaded item (a
 * LiveStreamInfo for episodes).
 */
public class DownloadEvent {
    public final Object data;

    public DownloadEvent(Object data) {
        this.data = data;
    }
}
