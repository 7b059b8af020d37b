package loginui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.account2.AccountEncoder;
import app.analytics3.SoundDownloadingAdTracker;

import com.transsion.xuanniao.account.login.view.LoginActivity;

/**
 * The other buttons of the expired-sign-in prompt: 0 "not now" closes the prompt and the screen,
 * 1 "sign out" also signs the stored account out first.
 */
public final class DialogActionListener implements View.OnClickListener {
    public final Context context;
    public final LoginActivity activity;
    public final Dialog dialog;
    public final int kind;

    public DialogActionListener(Context context, LoginActivity activity, Dialog dialog, int kind) {
        this.context = context;
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("button", kind == 0 ? "not_now" : "logout");
        SoundDownloadingAdTracker.getInstance(context).sendEvent(bundle, "expired_pop_cl");
        if (kind == 1) {
            AccountEncoder.logout(context);
        }
        dialog.dismiss();
        activity.exitPage(true);
    }
}
