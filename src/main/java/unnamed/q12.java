package unnamed;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

/** The download pages' entry to the task registry (DownloadManager2). */
public final class q12 {

    private q12() {
    }

    /** The tasks of the stored records, restoring those not yet known and reusing running ones. */
    public static List<m12> i(List<Progress> records) {
        List<m12> list = new ArrayList<>();
        for (DownloadTask task : DownloadManager2.restore(records)) {
            list.add(new m12(task));
        }
        return list;
    }
}
