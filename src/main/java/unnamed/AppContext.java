package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none at hand. Set once by the application's
 * onCreate, which also starts tracking the foreground activity.
 */
public final class AppContext {
    private static Context context;
    private static boolean registered;

    private AppContext() {
    }

    public static void setContext(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        context = app;
        if (app instanceof Application) {
            ActivityHolder.register((Application) app);
            if (!registered) {
                AppLaunchState.register((Application) app);
                registered = true;
            }
        }
    }

    public static Context getContext() {
        return context;
    }
}
