package unnamed;

/** A page's listener on a download task, registered under the page's key for the shown item. */
public abstract class DownloadTaskListener extends DownloadProgressListener {
    public DownloadTaskListener(String tag) {
        super(tag);
    }
}
