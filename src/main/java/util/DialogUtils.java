package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import java.lang.reflect.Method;

/** Theme helpers of the account and widget screens: link colour, dp sizes and the XOS theme choice. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** The theme's accent colour, used for links; throws when the theme defines none. */
    public static int b(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            if (!array.hasValue(0)) {
                throw new IllegalStateException("theme has no accent colour");
            }
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** True on devices whose system reports the XOS skin ("ro.tranos.type" = "xos"). */
    public static boolean isXos() {
        return "xos".equalsIgnoreCase(systemProperty("ro.tranos.type"));
    }

    /** Sets the XOS theme on XOS devices, the normal theme elsewhere, and the fallback when neither is given. */
    public static void applyTheme(Activity activity, int theme, int xosTheme, int fallbackTheme) {
        int chosen = isXos() ? xosTheme : theme;
        activity.setTheme(chosen != 0 ? chosen : fallbackTheme);
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Throwable t) {
            return "";
        }
    }
}
