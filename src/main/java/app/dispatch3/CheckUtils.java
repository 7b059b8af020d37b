package app.dispatch3;

import android.util.Log;

/** The player's internal checks: a broken expectation is an IllegalStateException; errors are logged with their cause. */
public final class CheckUtils {
    private CheckUtils() {
    }

    public static void checkCondition(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
