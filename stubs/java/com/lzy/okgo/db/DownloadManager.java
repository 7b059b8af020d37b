// Stand-in for the OkGo library's store of download records, kept in memory for the process.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows live only in memory and are gone when the process ends, unlike OkGo, whose store is an
 * SQLite database.
 */
public class DownloadManager extends BaseDao {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Progress> getFinished() {
        List<Progress> list = new ArrayList<>();
        for (Progress p : rows.values()) {
            if (p.status == Progress.FINISH) list.add(p);
        }
        return list;
    }

    public synchronized List<Progress> getDownloading() {
        List<Progress> list = new ArrayList<>();
        for (Progress p : rows.values()) {
            if (p.status != Progress.FINISH) list.add(p);
        }
        return list;
    }
}
