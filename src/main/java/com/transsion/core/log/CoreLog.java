package com.transsion.core.log;

/** A named logger of the core library: every line under its tag, with info and warn levels. */
public class CoreLog extends CoreLogger {
    private final String tag;

    public CoreLog(String tag) {
        super(tag);
        this.tag = tag;
    }

    public void info(String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public void warn(String message) {
        android.util.Log.w(tag, String.valueOf(message));
    }
}
