package app.util3;

import android.util.Log;

/**
 * The performance monitoring's logger. Its callers pass no message (the detail is only read in
 * their catch blocks), so a debug call records that the guarded step failed.
 */
public final class PerfLogger {
    private static final String TAG = "FirebasePerformance";
    private static final PerfLogger INSTANCE = new PerfLogger();

    private PerfLogger() {
    }

    public static PerfLogger getInstance() {
        return INSTANCE;
    }

    public void logDebug() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "performance step failed, continuing without it");
        }
    }
}
