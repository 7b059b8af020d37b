/*
 * Login-screen callbacks tied to one LoginActivity. onSettingsChanged opens navigation with notify
 * set to false, and invoke refreshes the get-code button. onHide is the path for requesting an SMS
 * code. Once the agreement is checked, it either shows a reminder dialog first or starts the SMS
 * Retriever and asks the presenter to send the code.
 */
package account.login.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import app.listener.ImageSaveListener;
import app.navigation.NavigationHelper;
import app.sdk.SdkHelper;
import app.support.AppLogUtils;
import app.ui2.MultiStateHolder;
import ui.listeners.VisibilityListener;

public final class LoginCallbackHandler implements VisibilityListener, ImageSaveListener {
    public final LoginActivity activity;

    public LoginCallbackHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSettingsChanged(String value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("notify", false);
        Context context = this.activity.getApplicationContext();
        Uri.parse("content:///setting");
        NavigationHelper.open(context, bundle);
    }

    @Override
    public void onHide() {
        LoginActivity loginActivity = this.activity;
        if (LoginActivity.isAgreementChecked(loginActivity)) {
            int phoneFlag;
            // Input type 3 is treated as a phone number; only then is the SMS Retriever started or
            // the reminder considered.
            if (loginActivity.accountInput.getType() == 3) {
                phoneFlag = 1;
            } else {
                phoneFlag = 0;
            }
            SharedPreferences sharedPreferences = loginActivity.getApplicationContext().getSharedPreferences("AccountPrefs", 0);
            // Defaults to 1 when the key is absent; this class only reads the count.
            int requestCount = sharedPreferences.getInt("sms_req_count", 1);
            // Remind the user before requesting another SMS code at certain request counts.
            if (phoneFlag != 0 && !loginActivity.isPalmAuthEnabled()
                    && (TextUtils.equals("7", loginActivity.presenter.resolveCountryCode()) && requestCount == 1 || requestCount % 4 == 0)) {
                // Examples: a count of 4 or 8 shows the dialog for any country code; a count of 1
                // shows it only when the resolved code is "7"; a count of 2 goes straight to
                // sending. Palm auth being enabled always skips the dialog.
                MultiStateHolder multiStateHolder = new MultiStateHolder(loginActivity, R.style.dialog_soft_input);
                String message = loginActivity.getString(R.string.xn_sms_req_reminder_msg);
                DialogParams dialogParams = (DialogParams) multiStateHolder.extra;
                dialogParams.message = message;
                int continueText = R.string.xn_sms_req_reminder_continue;
                // Continue repeats the else branch through SmsRequestDialogListener type 0, while
                // cancel uses DialogDismissListener type 0, which takes no action of its own.
                SmsRequestDialogListener continueListener = new SmsRequestDialogListener(loginActivity, 0);
                dialogParams.positiveText = dialogParams.context.getText(continueText);
                dialogParams.positiveListener = continueListener;
                int cancelText = R.string.xn_sms_req_reminder_cancel;
                DialogDismissListener cancelListener = new DialogDismissListener(0);
                dialogParams.negativeText = dialogParams.context.getText(cancelText);
                dialogParams.negativeListener = cancelListener;
                multiStateHolder.show();
            } else {
                if (phoneFlag != 0) {
                    // The Google Play services SMS Retriever starts listening for an incoming
                    // verification SMS before the code is requested, so the reply message can be
                    // picked up.
                    Task task = SmsRetriever.getClient(loginActivity).startSmsRetriever();
                    task.addOnSuccessListener(new AppLogUtils(8));
                    task.addOnFailureListener(new SdkHelper());
                }
                loginActivity.presenter.sendSmsCode();
            }
        }
    }

    @Override
    public void invoke() {
        int defaultCode = LoginActivity.defaultCode;
        this.activity.updateGetCodeButton();
    }
}
