package com.cloud.sdk.commonutil.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

/**
 * Ids for the ad SDK's requests: the device's advertising id (read once in the background by
 * init, empty until then or when the service is not available), request ids and ad ids.
 */
public final class NetworkUtils {
    private static final String TAG = "NetworkUtils";
    private static volatile String gaid = "";

    private NetworkUtils() {
    }

    /** Reads the advertising id on a worker thread (the call blocks and may not run on main). */
    public static void init() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Context context = ContextProvider.getContext();
                if (context == null) {
                    return;
                }
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    String id = info == null ? null : info.getId();
                    if (id != null && !info.isLimitAdTrackingEnabled()) {
                        gaid = id;
                    }
                } catch (Throwable t) {
                    Log.w(TAG, "advertising id not available: " + t.getMessage());
                }
            }
        });
    }

    public static String getGAId() {
        return gaid;
    }

    public static String getAdvertisingId() {
        return gaid;
    }

    /** A new id for one ad request. */
    public static String generateRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A new id for one loaded ad. */
    public static String createAdId() {
        return UUID.randomUUID().toString();
    }
}
