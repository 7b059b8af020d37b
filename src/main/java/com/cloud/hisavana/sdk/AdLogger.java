/*
 * Provides one shared SDK logger, created on the first getInstance call, that tags its output
 * "ADSDK_S".
 */
package com.cloud.hisavana.sdk;

import android.util.Log;

import com.cloud.sdk.commonutil.util.SdkLogger;

public final class AdLogger extends SdkLogger {
    /**
     * Read once when the class loads, so changing the "ADSDK" log level afterwards does not change
     * this flag.
     */
    public static final boolean DEBUG_ENABLED = Log.isLoggable("ADSDK", Log.DEBUG);

    public static AdLogger instance;

    public static synchronized AdLogger getInstance() {
        if (instance == null) {
            synchronized (AdLogger.class) {
                if (instance == null) {
                    instance = new AdLogger();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getGlobalTag() {
        return "ADSDK_S";
    }
}
