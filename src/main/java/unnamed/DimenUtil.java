package unnamed;

import android.content.res.Resources;

/** dp to pixel conversions on the device's density. */
public class DimenUtil {
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp to whole pixels, rounded half up. */
    public static int dp2px(float dp) {
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static int dp(float dp) {
        return Math.round(dpToPx(dp));
    }

    /** Rounds a dimension already in pixels to a whole pixel size (never 0 for a positive size). */
    public static float toPixelSize(float px) {
        int size = Math.round(px);
        if (size == 0 && px > 0) {
            size = 1;
        }
        return size;
    }
}
