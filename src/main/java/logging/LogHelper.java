package logging;

import android.util.Log;

/** Logs a message followed by the value it reports. */
public final class LogHelper {
    private LogHelper() {}

    /** force logs at info level; otherwise debug. */
    public static void logWithValue(int value, String message, String tag, boolean force) {
        String line = message + value;
        if (force) {
            Log.i(tag, line);
        } else {
            Log.d(tag, line);
        }
    }
}
