package com.cloud.sdk.commonutil.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The application context for the ad SDK's parts. */
public final class CoreUtil {
    private CoreUtil() {
    }

    public static Context getContext() {
        return Utils.getApp().getApplicationContext();
    }
}
