/*
 * Reports a "dialog_show" analytics event under "minitv_download", naming the dialog and its
 * subject.
 */
package app.tracking;

import app.analytics4.AnalyticsReporter;

import java.util.HashMap;

/**
 * 上报下载对话框展示埋点。
 */
public final class DialogTracker {
    public static void trackDownloadDialogShow(DialogTracker dialogTracker, String id, String dialogName) {
        HashMap map = new HashMap();
        // A null id is sent as an empty subject_id, so the key is always present.
        if (id == null) {
            id = "";
        }
        map.put("subject_id", id);
        map.put("dialog_name", dialogName);
        AnalyticsReporter.reportEvent("minitv_download", "dialog_show", map);
    }
}
