package com.transsion.ga;

import android.os.Bundle;
import android.util.Log;

/**
 * One of the tracker's own events (a failure or a clean-up it did): a name and its values. The
 * static helpers build one for a caught exception and hand it to the EventReporter.
 */
public final class anateh {
    public final String name;
    public final Bundle params;

    public anateh(String name, Bundle params) {
        this.name = name;
        this.params = params == null ? new Bundle() : params;
    }

    public anateh(String name, Throwable error) {
        this(name, new Bundle());
        if (error != null) {
            params.putString("exception", error.getClass().getName());
            params.putString("message", String.valueOf(error.getMessage()));
            params.putString("stack", Log.getStackTraceString(error));
        }
    }

    public static void reportException(String where, Throwable error) {
        EventReporter.instance.report(new anateh(where, error));
    }

    public static void logError(String where, Throwable error) {
        Log.e("GaLog", where, error);
        EventReporter.instance.report(new anateh(where, error));
    }
}
