package unnamed;

/** Posted on the event bus when a new download task is created for the shown item. */
public class DownloadTaskEvent {
    private final DownloadTask task;

    public DownloadTaskEvent(DownloadTask task) {
        this.task = task;
    }

    public DownloadTask getTask() {
        return task;
    }
}
