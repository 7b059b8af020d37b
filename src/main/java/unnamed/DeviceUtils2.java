/*
 * Reads the display's pixel size from the context's display metrics and derives popup limits: the
 * full screen width, and seven tenths of the screen height.
 */
package unnamed;

import android.content.Context;

/** Screen bounds for popups. */
public class DeviceUtils2 {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getMaxWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getMaxHeight(Context context) {
        // A 1000 px tall screen gives 700; the cast drops any fraction.
        return (int) (0.7 * getScreenHeight(context));
    }
}
