package app.logging;

import android.util.Log;

/**
 * Log lines of a text and a boolean. A line with the flag set is always written (info level);
 * other lines are debug.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logBoolean(String prefix, String tag, boolean value, boolean always) {
        String line = prefix + value;
        if (always) {
            Log.i(tag, line);
        } else {
            Log.d(tag, line);
        }
    }
}
