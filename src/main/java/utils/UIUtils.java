/*
 * Hands each call straight to display.AbstractCollector, so the account inputs share its
 * application context, display metrics and dp-to-pixel conversion.
 */
package utils;

import android.content.Context;
import android.util.DisplayMetrics;

import display.AbstractCollector;

/** Screen-size helpers of the account inputs (the same as display.AbstractCollector's). */
public final class UIUtils {
    private UIUtils() {
    }

    public static Context getAppContext() {
        return AbstractCollector.getAppContext();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return AbstractCollector.getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return AbstractCollector.dp2px(dp);
    }
}
