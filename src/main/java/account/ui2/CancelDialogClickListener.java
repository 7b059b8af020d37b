/*
 * Sends one analytics event for each cancel tap. It holds the profile screen strongly for use as
 * the tracker's context.
 */
package account.ui2;

import android.content.DialogInterface;

import app.analytics3.SoundDownloadingAdTracker;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

import report.EventReporter;

/** "Cancel" in a profile dialog (kind 1: the full name): recorded, the dialog closes itself. */
public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final PersonInfoActivity activity;
    public final int kind;

    public CancelDialogClickListener(PersonInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The event name is fixed as the full-name cancel for every kind.
        EventReporter.send(SoundDownloadingAdTracker.getInstance(activity), "button", "cancel", "modify_full_name_cl");
    }
}
