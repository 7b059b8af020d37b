package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Side padding of edge-to-edge screens: on devices whose screen edges are not usable (curved
 * edges), the content root is padded left and right by the status bar height. The flags are off
 * unless such a device turns them on.
 */
public class ImmersiveLayoutHelper {

    /** Whether the splash screen pads its sides. */
    public static boolean needSidePadding = false;

    /** Whether the base activities pad their sides. */
    public static boolean enabled = false;

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getHorizontalPadding(Context context) {
        return getStatusBarHeight(context);
    }
}
