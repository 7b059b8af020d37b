// Stand-in for the OkGo library's record store base: progress records by tag, kept in memory for
// the process.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class BaseDao {
    protected final LinkedHashMap<String, Progress> rows = new LinkedHashMap<>();

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(rows.values());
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
