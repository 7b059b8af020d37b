package unnamed;

import android.text.TextUtils;

import java.util.Map;

/** Releases the listeners that a list registered on download tasks, keyed task to listener tag. */
public class DownloadTaskRegistry {

    /** Unregisters every task's listener under its tag and empties the map. */
    public static void releaseAll(Map<DownloadTask, String> taskTags) {
        if (taskTags == null) {
            return;
        }
        for (Map.Entry<DownloadTask, String> entry : taskTags.entrySet()) {
            if (entry.getKey() != null && !TextUtils.isEmpty(entry.getValue())) {
                entry.getKey().unregister(entry.getValue());
            }
        }
        taskTags.clear();
    }

    /** releaseAll for the tasks as the download pages hold them. */
    public static void unregisterAll(Map<DownloadTaskHandle, String> taskTags) {
        if (taskTags == null) {
            return;
        }
        for (Map.Entry<DownloadTaskHandle, String> entry : taskTags.entrySet()) {
            if (entry.getKey() != null && !TextUtils.isEmpty(entry.getValue())) {
                entry.getKey().s(entry.getValue());
            }
        }
        taskTags.clear();
    }
}
