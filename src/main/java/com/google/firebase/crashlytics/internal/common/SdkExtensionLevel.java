package com.google.firebase.crashlytics.internal.common;

import android.os.Build;
import android.os.ext.SdkExtensions;

/** The platform's SDK extension level for Android 11 (R), which tells whether the photo picker is there; 0 before R. */
public final class SdkExtensionLevel {
    private SdkExtensionLevel() {
    }

    public static int q() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
        }
        return 0;
    }
}
