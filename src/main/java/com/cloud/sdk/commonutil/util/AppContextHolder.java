package com.cloud.sdk.commonutil.util;

import android.content.Context;

/** The application context, as the icon and drawable helpers read it (the same one CoreUtil gives). */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Context getContext() {
        return CoreUtil.getContext();
    }
}
