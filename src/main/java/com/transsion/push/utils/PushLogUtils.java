package com.transsion.push.utils;

import android.util.Log;

/** The push module's log (tag "PushSdk"). */
public final class PushLogUtils {
    public static final PushLog LOG = new PushLog("PushSdk");

    private PushLogUtils() {
    }

    /** Lines of one tag at debug, info, warning and error level. */
    public static final class PushLog {
        private final String tag;

        PushLog(String tag) {
            this.tag = tag;
        }

        public void log(String message) {
            Log.d(tag, String.valueOf(message));
        }

        public void info(String message) {
            Log.i(tag, String.valueOf(message));
        }

        public void warn(String message) {
            Log.w(tag, String.valueOf(message));
        }

        public void error(String message) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
