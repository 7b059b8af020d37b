// Stand-in for Firebase Performance's session manager (firebase-perf is not served by the registry
// here): one process-wide holder of the current performance session.
package com.google.firebase.perf.session;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private volatile PerfSession perfSession = PerfSession.create();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
