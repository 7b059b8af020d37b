package com.transsion.core.log;

/** Short form of LogUtils.log: a log line at an android.util.Log priority. */
public final class PriorityLog {
    private PriorityLog() {
    }

    public static void a(int priority, String tag, String message) {
        LogUtils.log(priority, tag, message);
    }
}
