package com.transsion.palmsdk;

import android.content.Context;

/**
 * What every form of the account SDK shares: its mode and whether it is the full SDK (signs in with
 * its own screens), and the app context the SDK works in.
 */
public abstract class PalmSdkBase {
    /** The application context, kept from the first getInstance call with a context. */
    public static Context appContext;

    public final int mode;
    public final boolean fullSdk;

    public PalmSdkBase(int mode, boolean fullSdk) {
        this.mode = mode;
        this.fullSdk = fullSdk;
    }

    /** The SDK the app has set up (kept in androidx.work.e0_2.b), or null before that. */
    public static PalmSdkBase getInstance(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        return androidx.work.e0_2.b;
    }
}
