package com.transsion.palmsdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What every form of the account SDK shares: its mode and whether it is the full SDK (signs in with
 * its own screens), and the app context the SDK works in.
 */
public abstract class PalmSdkBase {
    /** The application context, kept from the first getInstance call with a context. */
    public static Context appContext;

    /** The account server the SDK talks to (PalmAuthParam's server mode), copied when it starts. */
    public static int serverMode;

    public final int mode;
    /** Whether this is the full SDK; the SDK's constructor sets it from {@code checkFullSdk}. */
    public boolean fullSdk;
    /** Told when the signed-in PalmID changes. */
    public final List<Object> idChangeListeners = new CopyOnWriteArrayList<>();
    /** Told when the signed-in profile is updated. */
    public final List<Object> profileListeners = new CopyOnWriteArrayList<>();

    public PalmSdkBase(int mode, boolean fullSdk) {
        this.mode = mode;
        this.fullSdk = fullSdk;
    }

    /** The SDK the app has set up (kept in androidx.work.CommonHelpers.b), or null before that. */
    public static PalmSdkBase getInstance(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        return androidx.work.CommonHelpers.b;
    }
}
