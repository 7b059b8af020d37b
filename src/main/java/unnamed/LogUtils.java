/*
 * Writes info-level log lines; a null message is logged as the text null.
 */
package unnamed;

import android.util.Log;

/**
 * Info-level log helper.
 */
public class LogUtils {

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
