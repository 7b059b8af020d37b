// Stand-in for the OkGo library's store of download records, kept in memory for the process.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final LinkedHashMap<String, Progress> rows = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(rows.values());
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

    public synchronized Progress get(String tag) {
        return rows.get(tag);
    }

    public synchronized void replace(Progress progress) {
        if (progress != null && progress.tag != null) {
            rows.put(progress.tag, progress);
        }
    }

    public synchronized void delete(String tag) {
        rows.remove(tag);
    }

    public synchronized void clear() {
        rows.clear();
    }
}
