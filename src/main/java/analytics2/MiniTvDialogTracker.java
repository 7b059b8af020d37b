/*
 * Sends one analytics event when a mini TV dialog is shown, built from a subject id, an ops value
 * and a dialog name.
 */
package analytics2;

import java.util.HashMap;
import java.util.Map;

import app.analytics4.AnalyticsReporter;

public final class MiniTvDialogTracker {

    /**
     * Reports the minitv_play / dialog_show event.
     *
     * @param subjectId  分类id
     * @param ops        ""
     * @param dialogName dialog类型
     */
    public static void logDialogShow(
            String subjectId,
            String ops,
            String dialogName
    ) {
        // A null subject id or ops becomes an empty string, but the dialog name is stored as
        // given, even when it is null.
        Map<String, String> params = new HashMap<>();
        params.put("subject_id", subjectId != null ? subjectId : "");
        params.put("ops", ops != null ? ops : "");
        params.put("dialog_name", dialogName);

        String pageName = AnalyticsReporter.lastPageName;
        AnalyticsReporter.reportEvent("minitv_play", "dialog_show", params);
    }
}
