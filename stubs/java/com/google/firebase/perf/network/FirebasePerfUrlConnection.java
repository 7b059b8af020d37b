// Stand-in for Firebase Performance's URL connection wrapper (firebase-perf is not served by the
// registry here). Performance monitoring is off: the connection is handed back unchanged.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
