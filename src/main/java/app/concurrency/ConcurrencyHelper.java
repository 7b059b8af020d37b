package app.concurrency;

import java.util.HashMap;
import java.util.Map;

import app.analytics4.AnalyticsReporter;

/**
 * Records the user's answer to the update dialog next to its "show" event (UpdateTracker): an
 * "update_dialog" "click" event with the page it came from, the dialog type and whether the
 * user chose to update.
 */
public final class ConcurrencyHelper {
    private ConcurrencyHelper() {
    }

    public static void recordEvent(String fromPage, String dialogType, boolean confirmed) {
        Map<String, String> params = new HashMap<>();
        params.put("page_from", fromPage);
        params.put("dialog_type", dialogType);
        params.put("confirm", String.valueOf(confirmed));
        AnalyticsReporter.INSTANCE.reportEvent("update_dialog", "click", params);
    }
}
