/*
 * Declares a two-method callback, one to advance and one for cancellation.
 */
package app.callbacks3;

public interface CancelCallback {
    void next();
    void onCancel();
}
