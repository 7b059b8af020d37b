package com.transsion.core.log;

import android.util.Log;

/** A logger under one tag, with an info level beside CoreLogger's debug and error. */
public class TranssionLog extends CoreLogger {
    private final String tag;

    public TranssionLog(String tag) {
        super(tag);
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, String.valueOf(message));
    }
}
