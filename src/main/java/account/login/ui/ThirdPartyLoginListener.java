/*
 * Dialog button listener for a third-party login prompt: a click logs a "login_by_tp_button_cl"
 * event with button "open" and the account, then asks the presenter to apply the token for the
 * stored loginType.
 */
package account.login.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.transsion.xuanniao.account.login.view.LoginActivity;

import app.analytics3.SoundDownloadingAdTracker;

public final class ThirdPartyLoginListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;
    public final String account;
    public final int loginType;

    public ThirdPartyLoginListener(LoginActivity loginActivity, String account, int loginType) {
        this.activity = loginActivity;
        this.account = account;
        this.loginType = loginType;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LoginActivity loginActivity = this.activity;
        SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(loginActivity);
        Bundle bundle = new Bundle();
        bundle.putString("button", "open");
        bundle.putString("account", this.account);
        tracker.sendEvent(bundle, "login_by_tp_button_cl");
        // The event is sent before the presenter call, so it is logged even if applying the token
        // throws.
        loginActivity.presenter.applyThirdPartyToken(this.loginType);
    }
}
