package unnamed;

import com.lzy.okgo.model.Progress;

/**
 * A download task as the download pages hold it: a is the task's record (status, url, extras),
 * s(tag) drops the progress listener kept under tag while the download goes on. Backed by the
 * app's DownloadTask: n(listener) registers a listener, r() starts or resumes, f() pauses,
 * p() starts a failed download over, o(deleteFile) removes the task. Two DownloadTaskHandle of the same task
 * are equal.
 */
public class DownloadTaskHandle {

    public final Progress a;
    private final DownloadTask task;

    public DownloadTaskHandle(DownloadTask task) {
        this.task = task;
        this.a = task.progress;
    }

    public void s(String tag) {
        task.unregister(tag);
    }

    public DownloadTaskHandle n(DownloadProgressListener listener) {
        task.register(listener);
        return this;
    }

    public void r() {
        task.start();
    }

    public void f() {
        task.pause();
    }

    public void p() {
        task.restart();
    }

    public void o(boolean deleteFile) {
        task.delete(deleteFile);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadTaskHandle && ((DownloadTaskHandle) o).task == task;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(task);
    }
}
