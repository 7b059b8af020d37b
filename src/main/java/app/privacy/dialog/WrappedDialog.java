/*
 * Dialog that wraps each cancel listener in a WeakCancelListener and each dismiss listener in a
 * DismissListenerWrapper before registering it. Callers must keep their own strong reference to a
 * cancel listener, or it may be collected and cancels ignored.
 */
package app.privacy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.transsion.widgetslib.dialog.DismissListenerWrapper;

public final class WrappedDialog extends Dialog {
    @Override // android.app.Dialog
    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // A null listener is still wrapped; its reference then yields null, so cancel events do
        // nothing.
        super.setOnCancelListener(new WeakCancelListener(listener));
    }

    @Override // android.app.Dialog
    public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(new DismissListenerWrapper(listener));
    }

    public WrappedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
