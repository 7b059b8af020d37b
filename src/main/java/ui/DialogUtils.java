package ui;

import android.app.Activity;

/** Applies the theme that fits the device's system UI style (see theme.DialogUtils). */
public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * Sets defaultTheme, or the second-style or third-style theme when the device has that
     * style (theme.DialogUtils.styleNames[1] and [2]).
     */
    public static void applyTheme(Activity activity, int defaultTheme, int secondStyleTheme, int thirdStyleTheme) {
        String style = theme.DialogUtils.getStyle();
        String[] names = theme.DialogUtils.styleNames;
        int themeId = defaultTheme;
        if (style.equalsIgnoreCase(names[1])) {
            themeId = secondStyleTheme;
        } else if (style.equalsIgnoreCase(names[2])) {
            themeId = thirdStyleTheme;
        }
        activity.setTheme(themeId);
    }
}
