/*
 * Handles three results on the SMS-code screen, picking its behavior from the mode given at
 * construction. A true result closes the dialog and opens LoginSetPwdActivity. A successful send
 * restarts the resend countdown and reports a "code_enter" event. An error string is shown on
 * screen and reported under the same event name. All three modes read and write fields of the one
 * LoginPhoneCodeActivity passed in: dialog, requestData, checkPhoneData, source, resultLauncher,
 * countdown, handler and countdownRunnable.
 */
package com.transsion.fm.login.phone;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import app.analytics4.AnalyticsReporter;
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest;

import java.util.HashMap;

/**
 * What invoke does depends on mode: 0 takes a Boolean result, 1 takes a LoginSmsCodeRequest, and
 * any other value takes an error String. Every path returns kotlin.Unit.INSTANCE.
 */
public final class PhoneCodeCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final LoginPhoneCodeActivity activity;

    public PhoneCodeCallback(LoginPhoneCodeActivity loginPhoneCodeActivity, int i) {
        this.mode = i;
        this.activity = loginPhoneCodeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        LoginPhoneCodeActivity loginPhoneCodeActivity = this.activity;
        switch (this.mode) {
            case 0:
                // obj must be a non-null Boolean, because it is unboxed below. False only closes
                // the dialog.
                Boolean bool = (Boolean) obj;
                int resultFlags = LoginPhoneCodeActivity.FLAGS;
                DialogFragment resultDialog = loginPhoneCodeActivity.dialog;
                if (resultDialog != null) {
                    resultDialog.dismiss();
                }
                if (bool.booleanValue()) {
                    // Passes the request, the phone-check result and the source on, so the
                    // set-password screen has the same login context. Nothing opens if
                    // resultLauncher is null.
                    Intent intent = new Intent(loginPhoneCodeActivity, LoginSetPwdActivity.class);
                    intent.putExtra("requestData", loginPhoneCodeActivity.requestData);
                    intent.putExtra("checkPhoneData", loginPhoneCodeActivity.checkPhoneData);
                    intent.putExtra("source", loginPhoneCodeActivity.source);
                    androidx.activity.result.ActivityResultLauncher<Intent> launcher = loginPhoneCodeActivity.resultLauncher;
                    if (launcher != null) {
                        launcher.launch(intent);
                    }
                }
                return unitValue;
            case 1:
                LoginSmsCodeRequest loginSmsCodeRequest = (LoginSmsCodeRequest) obj;
                int smsFlags = LoginPhoneCodeActivity.FLAGS;
                DialogFragment smsDialog = loginPhoneCodeActivity.dialog;
                if (smsDialog != null) {
                    smsDialog.dismiss();
                }
                if (loginSmsCodeRequest != null) {
                    // The countdown is reset from getCountdownSeconds before countdownRunnable is
                    // posted, so each successful send starts the resend timer again from its full
                    // length.
                    loginPhoneCodeActivity.countdown = loginPhoneCodeActivity.getCountdownSeconds();
                    loginPhoneCodeActivity.handler.post(loginPhoneCodeActivity.countdownRunnable);
                    // The event map always holds is_login set to "true". source is added only when
                    // non-null, so an absent source leaves the key out rather than storing null.
                    HashMap hashMap = new HashMap();
                    hashMap.put("is_login", "true");
                    String source = loginPhoneCodeActivity.source;
                    if (source != null) {
                        hashMap.put("source", source);
                    }
                    String pageName = AnalyticsReporter.lastPageName;
                    AnalyticsReporter.reportClick("code_enter", hashMap);
                }
                return unitValue;
            default:
                // The error is shown as is, so the activity's showError must accept whatever
                // string, or null, arrives here.
                String error = (String) obj;
                int errorFlags = LoginPhoneCodeActivity.FLAGS;
                loginPhoneCodeActivity.showError(error);
                HashMap errorMap = new HashMap();
                // String.valueOf turns a null error into "null", so error_code is always present
                // in the map.
                errorMap.put("error_code", String.valueOf(error));
                String errorSource = loginPhoneCodeActivity.source;
                if (errorSource != null) {
                    errorMap.put("source", errorSource);
                }
                String errorPageName = AnalyticsReporter.lastPageName;
                // Failures are reported under the same "code_enter" event as successes. Only the
                // map contents tell them apart: error_code here, is_login on success.
                AnalyticsReporter.reportClick("code_enter", errorMap);
                return unitValue;
        }
    }
}
