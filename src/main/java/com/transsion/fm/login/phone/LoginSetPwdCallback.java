/*
 * Handles the results that the set-password screen receives through one Function1, with kind
 * choosing the body. Kind 0 reacts to a phone-exists check by asking the view model to send an SMS
 * code for the activity's stored request. Kind 1 handles an error string, kind 2 a user returned
 * after setting a password, and any other kind a user returned after sign-up. These last three
 * first dismiss the activity's loading dialog if one is showing, then report, toast or close the
 * screen. Every branch returns the Kotlin Unit instance that the Function1 contract expects.
 */
package com.transsion.fm.login.phone;

import com.transsion.fm.login.login.LoginUserReport;
import androidx.fragment.app.DialogFragment;

import app.analytics4.AnalyticsReporter;
import com.blankj.utilcode.util.MainHandler;
import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.fm.login.R;
import com.transsion.fm.login.phone.bean.LoginCheckPhoneExistResult;
import core.UnitValue;
import kotlin.jvm.functions.Function1;
import app.registry.Registry;
import toast.ToastRunnable;

import java.util.HashMap;

public final class LoginSetPwdCallback implements Function1 {
    // Selects which callback body invoke() runs
    public final int kind;
    public final LoginSetPwdActivity activity;

    /**
     * There is one instance per callback kind, and it holds the activity so each branch can reach
     * its view model, dialog and fields when it is invoked later.
     */
    public LoginSetPwdCallback(LoginSetPwdActivity loginSetPwdActivity, int i) {
        this.kind = i;
        this.activity = loginSetPwdActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unitValue = UnitValue.INSTANCE;
        LoginSetPwdActivity loginSetPwdActivity = this.activity;
        switch (this.kind) {
            case 0: {
                LoginCheckPhoneExistResult loginCheckPhoneExistResult = (LoginCheckPhoneExistResult) obj;
                LoginPhoneViewModel loginPhoneViewModel = loginSetPwdActivity.viewModel;
                // While the view model is null, no SMS request is made and the result is simply
                // dropped.
                if (loginPhoneViewModel != null) {
                    loginPhoneViewModel.sendSmsCode(loginSetPwdActivity.request, 1);
                }
                return unitValue;
            }
            case 1: {
                String error = (String) obj;
                int code = LoginSetPwdActivity.REQUEST_CODE;
                DialogFragment dialogFragment = loginSetPwdActivity.loadingDialog;
                // The dialog is dismissed before the error is shown so the spinner does not stay
                // over the message; null means no dialog was shown.
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                loginSetPwdActivity.showError(error);
                HashMap hashMap = new HashMap();
                // String.valueOf turns a null error into the text "null", so the map always has an
                // error_code entry.
                hashMap.put("error_code", String.valueOf(error));
                String source = loginSetPwdActivity.source;
                // The source key is added only when the activity has one, so reports may lack it.
                if (source != null) {
                    hashMap.put("source", source);
                }
                String pageName = AnalyticsReporter.lastPageName;
                // Failure is reported under the same set_password event as a successful reset, and
                // the two are told apart by error_code versus is_success.
                AnalyticsReporter.reportClick("set_password", hashMap);
                return unitValue;
            }
            case 2: {
                UserInfo userInfo = (UserInfo) obj;
                int code = LoginSetPwdActivity.REQUEST_CODE;
                DialogFragment dialogFragment = loginSetPwdActivity.loadingDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                // A null user means the call gave no account: the dialog is closed but the
                // activity stays open.
                if (userInfo != null) {
                    LoginCheckPhoneExistResult checkPhoneResult = loginSetPwdActivity.checkResult;
                    // With no check result, or with one whose reset is false, this counts as a
                    // login and gets the login-success toast and a user report; only a reset
                    // result gets the password-set toast and a set_password click report.
                    if (checkPhoneResult == null || !checkPhoneResult.getReset()) {
                        // The toast is posted on the main handler to run 500 ms later, by which
                        // time finish() below has already been called.
                        MainHandler.a.postDelayed(new ToastRunnable(R.string.login_success, 1), 500L);
                        String pageName = AnalyticsReporter.lastPageName;
                        // The user report is handed to the analytics executor rather than run
                        // inline.
                        AnalyticsReporter.INSTANCE.getExecutor().execute(new LoginUserReport(userInfo.getUserType(), userInfo.getUserId()));
                    } else {
                        MainHandler.a.postDelayed(new ToastRunnable(R.string.login_pwd_set_success, 1), 500L);
                        HashMap hashMap = new HashMap();
                        hashMap.put("is_success", "true");
                        String source = loginSetPwdActivity.source;
                        if (source != null) {
                            hashMap.put("source", source);
                        }
                        String pageName = AnalyticsReporter.lastPageName;
                        AnalyticsReporter.reportClick("set_password", hashMap);
                    }
                    // Result code -1 equals Activity.RESULT_OK, which tells the caller the flow
                    // succeeded before the screen closes.
                    loginSetPwdActivity.setResult(-1);
                    loginSetPwdActivity.finish();
                }
                return unitValue;
            }
            default: {
                UserInfo userInfo = (UserInfo) obj;
                int code = LoginSetPwdActivity.REQUEST_CODE;
                DialogFragment dialogFragment = loginSetPwdActivity.loadingDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                // On a non-null user the OK result is set and the activity finished before the
                // sign-up message is shown through the registry store.
                if (userInfo != null) {
                    loginSetPwdActivity.setResult(-1);
                    loginSetPwdActivity.finish();
                    Registry.store.showMessage(R.string.login_sign_up_success);
                }
                return unitValue;
            }
        }
    }
}
