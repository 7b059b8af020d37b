package com.cloud.sdk.commonutil.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The application context and package name for the ad SDK's parts. */
public final class CoreUtil {
    private CoreUtil() {
    }

    public static Context getContext() {
        return Utils.getApp().getApplicationContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }
}
