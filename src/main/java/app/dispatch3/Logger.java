package app.dispatch3;

import android.util.Log;

/** The player's debug log, under the "DefaultRenderersFactory" tag its renderer setup writes to. */
public final class Logger {
    private static final String TAG = "DefaultRenderersFactory";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
