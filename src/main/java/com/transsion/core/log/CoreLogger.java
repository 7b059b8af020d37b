package com.transsion.core.log;

import android.util.Log;

/** A logger that writes every line under one tag. */
public class CoreLogger {
    private final String tag;

    public CoreLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void error(String message) {
        Log.e(tag, String.valueOf(message));
    }
}
