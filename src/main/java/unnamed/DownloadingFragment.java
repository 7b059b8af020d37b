/*
 * Lists unfinished downloads as tasks that DownloadManager2.restore builds from the stored
 * downloading records. Each row shows the episode title or the file name with progress, deleting
 * removes each task, and a tap toggles the task and reloads the list.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

/** The downloads not finished yet; a tap pauses a running one or resumes a stopped one. */
public class DownloadingFragment extends DownloadListFragment<DownloadTask> {

    @Override
    protected List<DownloadTask> loadItems() {
        return DownloadManager2.restore(DownloadManager.getInstance().getDownloading());
    }

    @Override
    protected String titleOf(DownloadTask task) {
        Progress progress = task.progress;
        if (progress.extra1 instanceof LiveStreamInfo) {
            return ((LiveStreamInfo) progress.extra1).getTitle();
        }
        return progress.fileName;
    }

    @Override
    protected String detailOf(Context context, DownloadTask task) {
        Progress progress = task.progress;
        String size = Formatter.formatFileSize(context, progress.currentSize);
        if (progress.totalSize > 0) {
            size += " / " + Formatter.formatFileSize(context, progress.totalSize);
        }
        // A fraction of 0.456 rounds to 46, giving "46% · " and then the sizes; the total size
        // appears only when it is above zero.
        return Math.round(progress.fraction * 100) + "% · " + size;
    }

    @Override
    protected void delete(List<DownloadTask> tasks) {
        for (DownloadTask task : new ArrayList<>(tasks)) {
            task.remove();
        }
    }

    @Override
    protected void open(DownloadTask task) {
        int status = task.progress.status;
        // Only waiting or loading counts as running; any other status, such as paused or error,
        // starts the task again.
        if (status == Progress.WAITING || status == Progress.LOADING) {
            task.pause();
        } else {
            task.start();
        }
        reload();
    }
}
