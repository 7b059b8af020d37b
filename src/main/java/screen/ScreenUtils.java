package screen;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen facts the dialog widgets need. A curved (edge) screen is one whose system resources
 * declare rounded display corners; the dialogs then use their "curve" backgrounds.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static boolean isCurvedScreen(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("rounded_corner_radius", "dimen", "android");
        return id > 0 && resources.getDimensionPixelSize(id) > 0;
    }
}
