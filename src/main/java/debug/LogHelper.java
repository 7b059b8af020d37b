package debug;

import android.util.Log;

/** Logs "prefix + value" under a tag; error lines for failures, info lines otherwise. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logValue(Object value, String prefix, String tag, boolean error) {
        String message = prefix + value;
        if (error) {
            Log.e(tag, message);
        } else {
            Log.i(tag, message);
        }
    }
}
