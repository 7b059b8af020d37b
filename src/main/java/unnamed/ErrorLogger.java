package unnamed;

import android.util.Log;

/** Logs caught errors under the caller's tag. */
public class ErrorLogger {
    public static void log(String tag, String message) {
        Log.e(tag, message);
    }
}
