/*
 * Records a tap on the expired-sign-in prompt's "sign in again" button as an expired_pop_cl event
 * with button set to login_again. The prompt's other buttons send the same event name with a
 * different button value.
 */
package loginui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.analytics3.SoundDownloadingAdTracker;

import com.transsion.xuanniao.account.login.view.LoginActivity;

/** "Sign in again" on the expired-sign-in prompt: closes the prompt and leaves the sign-in screen open. */
public final class LoginAgainListener implements View.OnClickListener {
    public final int code;
    public final LoginActivity activity;
    public final Dialog dialog;

    public LoginAgainListener(int code, LoginActivity activity, Dialog dialog) {
        this.code = code;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("button", "login_again");
        SoundDownloadingAdTracker.getInstance(activity).sendEvent(bundle, "expired_pop_cl");
        // The prompt is dismissed only after the event is sent, and exitPage is never called,
        // unlike the prompt's other buttons.
        dialog.dismiss();
    }
}
