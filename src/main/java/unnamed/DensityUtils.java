package unnamed;

import android.content.Context;

/**
 * Density conversions against a given context's display.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp in pixels, rounded. */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
