// Stand-in for Firebase Performance's remote-config reader (firebase-perf is not served by the
// registry here). Nothing is fetched; the app's wiring only hands the one instance around.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }
}
