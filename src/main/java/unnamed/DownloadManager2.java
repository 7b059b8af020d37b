package unnamed;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The running download tasks, by tag (the item's resource or cache URL). Tasks come back from
 * the stored download records through restore.
 */
public class DownloadManager2 {
    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized DownloadTask getTask(String tag) {
        if (tag == null) {
            return null;
        }
        DownloadTask task = tasks.get(tag);
        if (task == null) {
            Progress stored = DownloadManager.getInstance().get(tag);
            if (stored != null) {
                task = new DownloadTask(stored);
                tasks.put(tag, task);
            }
        }
        return task;
    }

    /** All known tasks by tag; a snapshot, so callers may pause or remove while iterating. */
    public synchronized Map<String, DownloadTask> getTasks() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(tasks));
    }

    synchronized void addTask(DownloadTask task) {
        tasks.put(task.progress.tag, task);
    }

    synchronized void removeTask(String tag) {
        tasks.remove(tag);
    }

    /** The tasks of stored download records, reusing a task already running for a record. */
    public static List<DownloadTask> restore(List<Progress> records) {
        List<DownloadTask> list = new ArrayList<>();
        if (records == null) {
            return list;
        }
        synchronized (INSTANCE) {
            for (Progress record : records) {
                if (record == null || record.tag == null) {
                    continue;
                }
                DownloadTask task = INSTANCE.tasks.get(record.tag);
                if (task == null) {
                    task = new DownloadTask(record);
                    INSTANCE.tasks.put(record.tag, task);
                }
                list.add(task);
            }
        }
        return list;
    }

    /** restore's tasks as the download pages hold them. */
    public static List<DownloadTaskHandle> toTasks(List<Progress> records) {
        List<DownloadTaskHandle> list = new ArrayList<>();
        for (DownloadTask task : restore(records)) {
            list.add(new DownloadTaskHandle(task));
        }
        return list;
    }
}
