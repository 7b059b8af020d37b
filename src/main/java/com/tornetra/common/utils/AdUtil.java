package com.tornetra.common.utils;

import com.tornetra.common.bean.NativeAdWrapper;
import com.tornetra.common.bean.TAdNativeInfo;

/** Helpers for loaded ads. */
public final class AdUtil {
    private AdUtil() {
    }

    /** Frees a native ad that won't be used: its network object is destroyed. */
    public static void release(TAdNativeInfo info) {
        if (info == null) {
            return;
        }
        NativeAdWrapper wrapper = info.getNativeAdWrapper();
        if (wrapper != null) {
            try {
                wrapper.destroy();
            } catch (Throwable t) {
                AdLogUtil.Log().w("AdUtil", "release ad error:" + t.getMessage());
            }
            info.setNativeAdWrapper(null);
        }
    }
}
