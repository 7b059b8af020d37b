package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/** Applies a prompt dialog's dismiss rules before it is shown. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * Sets whether back and a touch outside dismiss the dialog; a dialog whose activity is already
     * finishing is left alone.
     */
    public static void setupDialog(Context context, Dialog dialog, boolean cancelable, boolean canceledOnTouchOutside) {
        if (dialog == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
    }
}
