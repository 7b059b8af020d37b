/*
 * Static helpers that answer display and window questions for the dialog code. System properties
 * are read by reflection on android.os.SystemProperties. Embedding and multi-window state are
 * looked up on the Activity found behind a context, and screen size comes from the real display
 * metrics. isFlipScreenActive builds on the isFlipScreenSupported flag, which is computed once
 * when the class loads.
 */
package app.privacy.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import androidx.window.embedding.ActivityEmbeddingController;

public abstract class DisplayUtils {
    /**
     * Read once at class load. A failed property read yields an empty string, which does not equal
     * "1" and leaves this false.
     */
    public static final boolean isFlipScreenSupported = "1".equals(getSystemProperty("ro.os_flip_screen_support"));

    /**
     * Returns null rather than an empty string when the reflective read fails. The dialog tests
     * the result with TextUtils.isEmpty, which treats null and empty alike.
     */
    public static String getTranosVersion() {
        String result;
        try {
            Class<?> class2Cache = Class.forName("android.os.SystemProperties");
            result = (String)class2Cache.getMethod("get", String.class).invoke(class2Cache, "ro.tranos.version");
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static String getSystemProperty(String key) {
        String result;
        try {
            Class<?> class2Cache = Class.forName("android.os.SystemProperties");
            result = (String)class2Cache.getMethod("get", String.class).invoke(class2Cache, key);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Finds the Activity behind the context, unwrapping at most two ContextThemeWrapper layers,
     * and asks the embedding controller. A failed cast is caught and reported as false.
     */
    public static boolean isActivityEmbedded(Context context) {
        boolean result = false;

        try {
            if (context instanceof Activity) {
                result = ActivityEmbeddingController.getInstance(context).isActivityEmbedded((Activity)context);
            } else if (context instanceof ContextThemeWrapper) {
                Context baseContext = ((ContextThemeWrapper)context).getBaseContext();
                if (baseContext instanceof Activity) {
                    result = ActivityEmbeddingController.getInstance(context).isActivityEmbedded((Activity)baseContext);
                } else if (context instanceof ContextThemeWrapper) {
                    result = ActivityEmbeddingController.getInstance(context).isActivityEmbedded((Activity)((ContextThemeWrapper)baseContext).getBaseContext());
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses the same unwrapping as isActivityEmbedded; any other context, or a failed cast, gives
     * false.
     */
    public static boolean isInMultiWindowMode(Context context) {
        boolean result = false;

        try {
            if (context instanceof Activity) {
                result = ((Activity)context).isInMultiWindowMode();
            } else if (context instanceof ContextThemeWrapper) {
                Context baseContext = ((ContextThemeWrapper)context).getBaseContext();
                if (baseContext instanceof Activity) {
                    result = ((Activity)baseContext).isInMultiWindowMode();
                } else if (context instanceof ContextThemeWrapper) {
                    result = ((Activity)((ContextThemeWrapper)baseContext).getBaseContext()).isInMultiWindowMode();
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isLargeScreen(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService("window");
        wm.getDefaultDisplay().getRealMetrics(displayMetrics);
        // Uses the smaller side in dp, so orientation does not matter. At 1080x2400 px and 440 dpi
        // this is 1080 / 2.75 = 392.7 dp, below 600. At 1600x2560 px and 320 dpi it is 800 dp,
        // which counts as large.
        float widthDp = (float)Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / ((float)displayMetrics.densityDpi / 160.0F);
        float threshold = 600.0F;
        return widthDp >= threshold;
    }

    public static boolean isFlipScreenActive(Context context) {
        if (!isFlipScreenSupported) {
            return false;
        } else if (Build.VERSION.SDK_INT < 30) {
            return false;
        } else if (context.getDisplay() == null) {
            return false;
        } else {
            // True only when one particular flag bit of the display is set.
            return (context.getDisplay().getFlags() & 2097152) != 0;
        }
    }
}
