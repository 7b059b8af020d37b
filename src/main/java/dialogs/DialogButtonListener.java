package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.transsion.xuanniao.account.pwd.view.SetPwdActivity;

/**
 * The buttons of the "set a password" prompt. Kind 1 (set password) closes the prompt and opens the
 * password screen; kind 0 (not now) only closes it.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final int kind;

    public DialogButtonListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 1 && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, SetPwdActivity.class));
        }
    }
}
