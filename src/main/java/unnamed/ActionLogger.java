package unnamed;

import android.os.SystemClock;

/**
 * Remembers when the user last acted on the FM screen (tuning, play, speaker ...), as time since
 * boot, so idle time can be measured from it.
 */
public final class ActionLogger {
    private static volatile long lastActionTime = SystemClock.elapsedRealtime();

    private ActionLogger() {
    }

    public static void onUserAction() {
        lastActionTime = SystemClock.elapsedRealtime();
    }

    public static long getIdleMillis() {
        return SystemClock.elapsedRealtime() - lastActionTime;
    }
}
