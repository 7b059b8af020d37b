package unnamed;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

/** The download pages' entry to the task registry (DownloadManager2). */
public final class DownloadTaskLoader {

    private DownloadTaskLoader() {
    }

    /** The tasks of the stored records, restoring those not yet known and reusing running ones. */
    public static List<DownloadTaskHandle> i(List<Progress> records) {
        List<DownloadTaskHandle> list = new ArrayList<>();
        for (DownloadTask task : DownloadManager2.restore(records)) {
            list.add(new DownloadTaskHandle(task));
        }
        return list;
    }
}
