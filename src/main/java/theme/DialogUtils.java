package theme;

import android.os.Build;

import app.sysprop.SystemPropUtils;

import com.transsion.xuanniao.account.R;

import java.util.Locale;

/**
 * The device's system UI style (one of styleNames: the first is the default) and the back arrow
 * drawn for each style, in the same order.
 */
public final class DialogUtils {
    public static final String[] styleNames = SystemPropUtils.brands;
    public static final int[] backIcons = {R.drawable.ic_back, R.drawable.ic_back, R.drawable.ic_back};

    private DialogUtils() {
    }

    /** The style whose name the device's brand or build name carries; the first style otherwise. */
    public static String getStyle() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase(Locale.ROOT);
        for (String name : styleNames) {
            if (brand.contains(name) || display.contains(name)) {
                return name;
            }
        }
        return styleNames[0];
    }
}
