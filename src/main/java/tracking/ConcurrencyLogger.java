package tracking;

import android.util.Log;

/** Logs an ad flow's steps with the scene they belong to. */
public final class ConcurrencyLogger {
    private ConcurrencyLogger() {
    }

    public static void info(String tag, String message, String sceneName) {
        Log.i(tag, "[" + sceneName + "] " + message);
    }

    public static void error(String tag, String message, String sceneName) {
        Log.e(tag, "[" + sceneName + "] " + message);
    }
}
