package unnamed;

import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Receives the progress of one download task. A task keeps one listener per tag, so a page
 * registers under its own key and removes exactly its own listener later.
 */
public abstract class DownloadProgressListener {
    public final String tag;

    public DownloadProgressListener(String tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
