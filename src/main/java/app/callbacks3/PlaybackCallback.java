/*
 * Callback reporting readiness or failure, plus a separate next step.
 */
package app.callbacks3;

public interface PlaybackCallback {
    void onReady();
    void onFailed();
    void next();
}
