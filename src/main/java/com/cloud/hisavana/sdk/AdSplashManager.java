package com.cloud.hisavana.sdk;

import android.util.ArrayMap;

import java.lang.ref.WeakReference;

/**
 * The splash ads handed to the splash page, each under its unique id, held weakly so that the
 * map alone keeps none alive.
 */
public final class AdSplashManager {
    public static final AdSplashManager INSTANCE = new AdSplashManager();

    public final ArrayMap<String, WeakReference<AdPlayController>> splashMap = new ArrayMap<>();

    private AdSplashManager() {
    }

    /** The splash ad under the id, or null once it is gone. */
    public synchronized AdPlayController get(String uniqueId) {
        WeakReference<AdPlayController> ref = splashMap.get(uniqueId);
        return ref == null ? null : ref.get();
    }

    public synchronized void detach(String uniqueId) {
        new AdCallbackHandler(splashMap, 15).detachSplashAd(uniqueId);
    }
}
