package com.transsion.athena.util;

import android.util.Log;

/** The analytics SDK's event-store log, under the "Athena" tag. */
public final class AthenaLog {
    private static final String TAG = "Athena";

    private AthenaLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
