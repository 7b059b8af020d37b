/*
 * Sends one analytics event for each cancel tap in a profile dialog, picking the event name by
 * kind. The screen serves as the tracker's context.
 */
package account.ui2;

import android.app.Activity;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

import app.analytics3.SoundDownloadingAdTracker;

import report.EventReporter;

/** "Cancel" in the profile's birthday (kind 0) or nickname (kind 1) dialog: recorded, the dialog closes itself. */
public final class BirthdayNicknameCancelListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final WeakReference<? extends Activity> activity;

    public BirthdayNicknameCancelListener(int kind, WeakReference<? extends Activity> activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity host = activity.get();
        // The screen is held weakly; once it is gone, no event is sent.
        if (host == null) {
            return;
        }
        // Any kind other than 0 is reported as the nickname cancel.
        String event = kind == 0 ? "modify_birthday_cl" : "modify_nickname_cl";
        EventReporter.send(SoundDownloadingAdTracker.getInstance(host), "button", "cancel", event);
    }
}
