package collector;

import android.content.Context;

/**
 * Holds the application context for the push receivers, which may run before the application
 * has set anything up.
 */
public abstract class AbstractCollector {
    private static volatile Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    /** The held context under the name the page and subtitle helpers read it by. */
    public static Context getAppContext() {
        return context;
    }

    /** dp to pixels, rounded, on the app's screen. */
    public static int dpToPx(int dp) {
        return display.AbstractCollector.dpToPx(dp);
    }
}
