package applog;

import android.util.Log;

/**
 * The app's log for the network and database code: tagged lines (a set flag writes the line at
 * info level, else debug) and the HTTP log's lines, written at a level (info unless given).
 */
public final class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();

    private static final String HTTP_TAG = "OkHttp";
    private static final int INFO = Log.INFO;

    private AppLogger() {
    }

    public static void log(String tag, String message, boolean always) {
        if (always) {
            Log.i(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    /**
     * An HTTP log line through the given logger. defaults is a bit mask of the arguments left out:
     * 2 the level (then info).
     */
    public static void log(AppLogger logger, String message, int level, int defaults) {
        logger.write(message, (defaults & 2) != 0 ? INFO : level);
    }

    public void write(String message, int level) {
        int priority = level == 5 ? Log.WARN : Log.INFO;
        // Long lines are split: the platform log cuts a line at about 4000 characters.
        for (int i = 0, length = message.length(); i < length; i += 4000) {
            Log.println(priority, HTTP_TAG, message.substring(i, Math.min(length, i + 4000)));
        }
    }
}
