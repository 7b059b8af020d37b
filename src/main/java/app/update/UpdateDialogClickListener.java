/*
 * Handles a click on the update dialog, with the action code given at construction choosing the
 * path. Action 0 always dismisses the dialog and tells the update listener false. Any other action
 * tells it true and dismisses the dialog only when the update is not forced. The listener is
 * called after the dismiss step and is skipped when none is set.
 */
package app.update;

import android.view.View;

import com.transsion.version.update.DistributeCallback;
import com.transsion.version.update.RemoteVersionInfo;

public final class UpdateDialogClickListener implements View.OnClickListener {
    /**
     * 0 means decline; every other value takes the accept path in onClick.
     */
    public final int action;
    public final UpdateDialog2 dialog;

    public UpdateDialogClickListener(UpdateDialog2 dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        UpdateDialog2 updateDialog = dialog;
        switch (action) {
            case 0:
                updateDialog.dismiss();
                DistributeCallback listener = updateDialog.getUpdateListener();
                if (listener != null) {
                    listener.invoke(Boolean.FALSE);
                    return;
                }
                return;
            default:
                RemoteVersionInfo info = updateDialog.getVersionInfo();
                // A forced update keeps the dialog open
                if (info == null || !info.getForceUpdate()) {
                    updateDialog.dismiss();
                }
                DistributeCallback listener2 = updateDialog.getUpdateListener();
                if (listener2 != null) {
                    listener2.invoke(Boolean.TRUE);
                    return;
                }
                return;
        }
    }
}
