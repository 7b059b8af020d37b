package com.dorverix.utils;

import android.content.Context;

import unnamed.LocalRadioSupportChecker;

/** Whether the FM service (the FM server's provider) is on this device; the same check as LocalRadioSupportChecker. */
public final class FmServiceUtils {
    private FmServiceUtils() {
    }

    public static boolean isServiceAvailable(Context context) {
        return LocalRadioSupportChecker.isSupported(context);
    }
}
