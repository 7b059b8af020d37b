package app.log;

import android.util.Log;

/** Where the network client writes its log lines. */
public interface Logger {
    /** Writes message (and the throwable's stack trace, when given) at priority under tag. */
    void log(int priority, String tag, String message, Throwable throwable);

    /** Writes to the system log. */
    Logger DEFAULT = (priority, tag, message, throwable) -> {
        String line = String.valueOf(message);
        if (throwable != null) {
            line = line + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, tag, line);
    };
}
