package util;

import display.AbstractCollector;

/** dp to pixels for the account inputs (see display.AbstractCollector). */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return AbstractCollector.dp2px(dp);
    }
}
