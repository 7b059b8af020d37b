package unnamed;

/**
 * Posted on the event bus when the only downloading task is paused or resumed from its row;
 * downloading says whether it was downloading (waiting or loading) before the tap.
 */
public class DownloadingStateEvent {
    public final boolean downloading;

    public DownloadingStateEvent(boolean downloading) {
        this.downloading = downloading;
    }
}
