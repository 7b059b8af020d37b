/*
 * Records the "cancel" choice on a third-party sign-in prompt as a login_by_tp_button_cl event.
 * The event carries button set to cancel and the account given at construction; the listener does
 * not dismiss anything itself.
 */
package loginui;

import android.content.DialogInterface;
import android.os.Bundle;

import app.analytics3.SoundDownloadingAdTracker;

import com.transsion.xuanniao.account.login.view.LoginActivity;

/** "Cancel" on the open-the-other-app prompt of a third-party sign-in: records it; the dialog closes itself. */
public final class ThirdPartyCancelListener implements DialogInterface.OnClickListener {
    public final int code;
    public final LoginActivity activity;
    public final String account;

    public ThirdPartyCancelListener(int code, LoginActivity activity, String account) {
        this.code = code;
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("button", "cancel");
        // The account is stored as given; a Bundle accepts a null string, so a null account is
        // still sent with the event.
        bundle.putString("account", account);
        SoundDownloadingAdTracker.getInstance(activity).sendEvent(bundle, "login_by_tp_button_cl");
    }
}
