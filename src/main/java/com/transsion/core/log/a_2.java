package com.transsion.core.log;

/** Short form of LogUtils.log: a log line at an android.util.Log priority. */
public final class a_2 {
    private a_2() {
    }

    public static void a(int priority, String tag, String message) {
        LogUtils.log(priority, tag, message);
    }
}
