/*
 * Dialog button listener used for the continue button of the SMS reminder in LoginCallbackHandler.
 * Type 0 does what the path without a reminder does: it starts the SMS Retriever when the account
 * input is a phone number (type 3), then asks the presenter to send the code.
 */
package account.login.ui;

import android.content.DialogInterface;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import app.account.PalmConfigHolder;
import app.sdk.SdkHelper;
import app.support.AppLogUtils;

public final class SmsRequestDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final LoginActivity activity;

    public SmsRequestDialogListener(LoginActivity loginActivity, int type) {
        this.type = type;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LoginActivity loginActivity = this.activity;
        switch (this.type) {
            case 0:
                if (loginActivity.accountInput.getType() == 3) {
                    Task task = SmsRetriever.getClient(loginActivity).startSmsRetriever();
                    task.addOnSuccessListener(new AppLogUtils(8));
                    task.addOnFailureListener(new SdkHelper());
                }
                // The code is requested whether or not the retriever starts; the retriever's
                // outcome only reaches its success and failure listeners.
                loginActivity.presenter.sendSmsCode();
                return;
            default: {
                int defaultCode = LoginActivity.defaultCode;
                Object instance = PalmConfigHolder.palmConfig;
                return;
            }
        }
    }
}
