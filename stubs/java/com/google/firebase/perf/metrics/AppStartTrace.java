// Stand-in for Firebase Performance's app-start trace (firebase-perf is not served by the registry
// here). Performance monitoring is off: it only counts the draws of the first screen (s) that the
// app's draw listener reports.
package com.google.firebase.perf.metrics;

public class AppStartTrace {
    /** Draws of the first screen seen so far. */
    public int s;
}
