package display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen-size conversions for the account screens, from the display metrics of the app the last
 * account screen was created in (the system's until then).
 */
public abstract class AbstractCollector {
    private static volatile Context appContext;

    /** Remembers the app of the account screen being created. */
    public static void setupActivity(Activity activity) {
        appContext = activity.getApplicationContext();
    }

    /** The app's context once an account screen was created, null before. */
    public static Context getAppContext() {
        return appContext;
    }

    public static DisplayMetrics getDisplayMetrics() {
        Context context = appContext;
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /** dp to pixels, rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
