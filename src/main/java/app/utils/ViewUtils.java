package app.utils;

import android.view.View;

import utils.AppUtils;

/** Visibility shortcuts of the discover and online pages; the same as {@link AppUtils}'s. */
public final class ViewUtils {
    private ViewUtils() {}

    public static void setGone(View view) {
        AppUtils.setGone(view);
    }

    public static void setVisible(View view) {
        AppUtils.setVisible(view);
    }
}
