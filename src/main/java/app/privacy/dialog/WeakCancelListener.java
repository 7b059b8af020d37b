/*
 * Forwards a dialog cancel event to the given listener only while that listener is still
 * reachable; once it has been garbage collected, cancel events are dropped without error.
 */
package app.privacy.dialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/* Holds the cancel listener weakly so the dialog does not keep it alive. */
public final class WeakCancelListener implements DialogInterface.OnCancelListener {
    public final WeakReference<DialogInterface.OnCancelListener> listenerRef;

    public WeakCancelListener(DialogInterface.OnCancelListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        // Reads the reference once into a local so the listener cannot be collected between the
        // null check and the call.
        DialogInterface.OnCancelListener onCancelListener = this.listenerRef.get();
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
}
