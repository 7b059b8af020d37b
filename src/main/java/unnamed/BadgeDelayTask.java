package unnamed;

import com.lzy.okgo.model.Progress;

/**
 * Start-up step of the home page that badges the library tab while downloads are unfinished
 * (waiting, running, paused or failed); it hands the count to the page and ends.
 */
public class BadgeDelayTask extends DelayTask {

    /** Receives the number of unfinished downloads. */
    public interface BadgeCallback {
        void onCount(int count);
    }

    private final BadgeCallback callback;

    public BadgeDelayTask(BadgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run(Runnable done) {
        int count = 0;
        for (DownloadTask task : DownloadManager2.getInstance().getTasks().values()) {
            int status = task.progress.status;
            if (status >= Progress.WAITING && status <= Progress.ERROR) {
                count++;
            }
        }
        callback.onCount(count);
        done.run();
    }
}
