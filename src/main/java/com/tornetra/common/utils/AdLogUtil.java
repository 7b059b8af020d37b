package com.tornetra.common.utils;

import com.cloud.sdk.commonutil.util.SdkLogger;

/** The mediation library's logger: each line goes through the ad SDK's logger under the caller's tag. */
public final class AdLogUtil {
    private static final AdLogUtil INSTANCE = new AdLogUtil();

    private AdLogUtil() {
    }

    public static AdLogUtil Log() {
        return INSTANCE;
    }

    public void d(String tag, String message) {
        SdkLogger.Log().d(tag, message);
    }

    public void i(String tag, String message) {
        SdkLogger.Log().i(tag, message);
    }

    public void w(String tag, String message) {
        SdkLogger.Log().w(tag, message);
    }

    public void e(String tag, String message) {
        SdkLogger.Log().e(tag, message);
    }
}
