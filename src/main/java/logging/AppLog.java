package logging;

import android.util.Log;

/**
 * The app's log lines: debug and info lines are written only when the tag is loggable at that level
 * or the caller forces them (the last argument); errors are always written.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void log(String tag, String message, boolean force) {
        if (force || Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message, boolean force) {
        if (force || Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message, boolean force) {
        Log.e(tag, String.valueOf(message));
    }

    /** Logs prefix followed by value, e.g. "sendCommandToServer cmdId = 3". */
    public static void logWithSuffix(int value, String prefix, String tag, boolean force) {
        log(tag, prefix + value, force);
    }
}
