package com.transsion.ga;

import android.util.Log;

/** The tracker's own log: failures it catches are written here and reported as tracker events. */
public final class GaLog {
    private static final String TAG = "GaLog";
    public static final GaLog logger = new GaLog();

    private GaLog() {
    }

    public void report(Throwable error) {
        if (error == null) {
            return;
        }
        Log.w(TAG, error.getMessage(), error);
        EventReporter.instance.report(new anateh(error.getClass().getSimpleName(), error));
    }
}
