package diagnostics;

import android.util.Log;

/**
 * Log line of the bidding ad screens: the owner's class name is the tag, level is a
 * {@link Log} priority. The last argument is the callers' default-arguments mask; the line is
 * written the same either way.
 */
public final class BiddingRegistry {
    private BiddingRegistry() {
    }

    public static void log(Object owner, int level, String message, int defaults) {
        String tag = owner == null ? "Bidding" : owner.getClass().getSimpleName();
        Log.println(level, tag, message == null ? "" : message);
    }
}
