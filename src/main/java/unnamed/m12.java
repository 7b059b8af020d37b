package unnamed;

import com.lzy.okgo.model.Progress;

/**
 * A download task as the download pages hold it: a is the task's record (status, url, extras),
 * s(tag) drops the progress listener kept under tag while the download goes on. Backed by the
 * app's DownloadTask.
 */
public class m12 {

    public final Progress a;
    private final DownloadTask task;

    public m12(DownloadTask task) {
        this.task = task;
        this.a = task.progress;
    }

    public void s(String tag) {
        task.unregister(tag);
    }
}
