/*
 * Sends info and error messages to the platform log, all under one fixed tag.
 */
package util;

import android.util.Log;

/** The account SDK's log, written under one tag. */
public final class Logger2 {

    public static final Logger2 log = new Logger2("PalmID");

    private final String tag;

    private Logger2(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        // A null message is logged as the text "null".
        Log.i(tag, String.valueOf(message));
    }

    public void error(String message) {
        Log.e(tag, String.valueOf(message));
    }
}
