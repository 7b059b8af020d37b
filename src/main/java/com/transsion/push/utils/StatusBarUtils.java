package com.transsion.push.utils;

import android.view.View;
import android.view.Window;

/**
 * Status bar icon colour: dark icons on a light bar (light mode) or light icons.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static void setStatusBarLightMode(Window window, boolean lightMode) {
        if (window == null) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
