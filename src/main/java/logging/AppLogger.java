package logging;

import android.util.Log;

/** Log lines of the ad modules. */
public final class AppLogger {
    private AppLogger() {
    }

    /**
     * Logs message under tag. priority is one of Log's priorities (2 verbose to 7 assert); other
     * values log at info. kind is the caller's log group and doesn't change the line.
     */
    public static void log(int kind, int priority, String tag, String message) {
        Log.println(priority >= Log.VERBOSE && priority <= Log.ASSERT ? priority : Log.INFO,
                tag == null ? "ad" : tag, message == null ? "" : message);
    }

    /** Logs message under the ad modules' tag. */
    public static void log(int kind, int priority, String message) {
        log(kind, priority, null, message);
    }

    /** A debug line under the ad modules' tag. */
    public static void d(String message) {
        log(0, Log.DEBUG, null, message);
    }
}
