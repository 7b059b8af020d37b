package unnamed;

import android.os.SystemClock;

/** Guards click handlers against repeated taps. */
public class ClickUtils {
    private static final long DEFAULT_INTERVAL = 500L;
    private static final long DOUBLE_CLICK_INTERVAL = 1000L;
    private static long lastClickTime;
    private static long lastDoubleClickTime;

    /** True when the previous accepted click was less than 500 ms ago. */
    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    /** True when the previous accepted click was less than interval ms ago; else records this one. */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Same guard with a one-second window, kept apart from isFastClick's clock. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastDoubleClickTime != 0 && now - lastDoubleClickTime < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }
}
