/*
 * Static main-thread state for routing from ad code. post() queues a route on the main handler,
 * and clearPending() cancels the stored pending runnable and forgets its path.
 */
package ads.helper;

import android.os.Handler;

import app.deferred.MultiListener;
import com.blankj.utilcode.util.ThreadUtils;
import com.therouter.RouteRunnable;

public abstract class AdHandlerHelper {
    public static final Handler handler = ThreadUtils.getMainHandler();
    public static RouteRunnable pendingRunnable;
    public static String pendingPath;
    public static Integer retryCount;
    public static MultiListener adListener;
    public static String adId;

    public static void post(String route) {
        // The runnable runs later on the main thread, not inside this call.
        handler.post(new RouteRunnable(route, 8));
    }

    public static void clearPending() {
        // Callbacks are removed only when a runnable is stored. Both fields are then reset, so a
        // later check finds nothing pending.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        pendingRunnable = null;
        pendingPath = null;
    }
}
