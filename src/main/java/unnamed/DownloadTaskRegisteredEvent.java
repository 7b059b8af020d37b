package unnamed;

/** Posted on the event bus when a page registered its listener on a download task. */
public class DownloadTaskRegisteredEvent {
    private final DownloadTask task;

    public DownloadTaskRegisteredEvent(DownloadTask task) {
        this.task = task;
    }

    public DownloadTask getTask() {
        return task;
    }
}
