package unnamed;

import android.content.res.Resources;

/** dp to pixel conversion on the device's density. */
public class DimensionUtils {
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
