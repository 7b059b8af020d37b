package unnamed;

import android.util.Log;

/** Reports a broken internal assumption without stopping the app. */
public class DebugAssert {
    public static void check(boolean condition) {
        if (!condition) {
            Log.wtf("DebugAssert", new IllegalStateException("assertion failed"));
        }
    }
}
