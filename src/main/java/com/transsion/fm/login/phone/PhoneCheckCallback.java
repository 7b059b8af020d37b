/*
 * Handles two results on the phone-entry screen and decides where the login goes next. In mode 0
 * it gets the outcome of the phone-exists check. A null outcome only closes the loading dialog. A
 * number that exists and has a password opens LoginPwdActivity and shows a toast. Any other
 * outcome keeps the dialog open and asks the view model to send an SMS code. In the other mode it
 * gets the SMS-send outcome, closes the dialog, and opens LoginPhoneCodeActivity. That screen
 * opens only when a stored phone-check result is also available. Both modes report through fields
 * of the shared LoginPhoneFragment: loadingDialog, requestData, source and activityLauncher.
 */
package com.transsion.fm.login.phone;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.transsion.fm.login.R;
import com.transsion.fm.login.phone.bean.LoginCheckPhoneExistResult;
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest;
import app.registry.Registry;
import toast.ToastUtils;

/**
 * What invoke does depends on mode: 0 handles the phone-exists check, and any other value handles
 * the SMS-send result. Both return kotlin.Unit.INSTANCE.
 */
public final class PhoneCheckCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed at construction; 0 selects the phone-exists handling, and any other value selects the
     * SMS-send handling.
     */
    public final int mode;
    public final LoginPhoneFragment fragment;
    /**
     * Supplies sendSmsCode for mode 0 and the stored checkPhoneResult that the SMS branch forwards
     * to the code screen.
     */
    public final LoginPhoneViewModel presenter;

    public PhoneCheckCallback(LoginPhoneFragment loginPhoneFragment, LoginPhoneViewModel loginPhoneViewModel, int i) {
        this.mode = i;
        this.fragment = loginPhoneFragment;
        this.presenter = loginPhoneViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                LoginCheckPhoneExistResult loginCheckPhoneExistResult = (LoginCheckPhoneExistResult) obj;
                LoginPhoneFragment loginPhoneFragment = this.fragment;
                // A null result is treated as a failed check: the dialog closes and nothing else
                // happens.
                if (loginCheckPhoneExistResult == null) {
                    DialogFragment dialogFragment = loginPhoneFragment.loadingDialog;
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                    }
                } else if (loginCheckPhoneExistResult.getExists() && loginCheckPhoneExistResult.getHasPassword()) {
                    DialogFragment existDialog = loginPhoneFragment.loadingDialog;
                    if (existDialog != null) {
                        existDialog.dismiss();
                    }
                    Intent intent = new Intent(loginPhoneFragment.requireContext(), (Class<?>) LoginPwdActivity.class);
                    // Forwards the same request object, the chosen country and the source, so the
                    // password screen starts from what was typed here. No screen is opened if
                    // activityLauncher is null.
                    intent.putExtra("requestData", loginPhoneFragment.requestData);
                    intent.putExtra("country", loginPhoneFragment.selectedCountry);
                    intent.putExtra("source", loginPhoneFragment.source);
                    androidx.activity.result.ActivityResultLauncher<Intent> launcher = loginPhoneFragment.activityLauncher;
                    if (launcher != null) {
                        launcher.launch(intent);
                    }
                    int messageId = R.string.login_existed;
                    // The toast helper is fetched once from ToastUtils.lazyPool and cached in
                    // Registry.callback. The toast is shown only when that lookup yields a
                    // non-null helper.
                    if (Registry.callback == null) {
                        Registry.callback = (ToastUtils) ((kotlin.Lazy) ToastUtils.lazyPool).getValue();
                    }
                    if (Registry.callback != null) {
                        ToastUtils.showToast("", messageId, 0, 0, 0, 0);
                    }
                } else {
                    boolean exists = loginCheckPhoneExistResult.getExists();
                    LoginPhoneViewModel loginPhoneViewModel = this.presenter;
                    // The second argument encodes the account state. 2 means the number exists but
                    // has no password, and 1 covers every number that does not exist, whatever
                    // hasPassword says. The loading dialog stays open on both paths, for the
                    // SMS-send result to close.
                    if (exists && !loginCheckPhoneExistResult.getHasPassword()) {
                        loginPhoneViewModel.sendSmsCode(loginPhoneFragment.requestData, 2);
                    } else {
                        loginPhoneViewModel.sendSmsCode(loginPhoneFragment.requestData, 1);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                LoginSmsCodeRequest smsCodeRequest = (LoginSmsCodeRequest) obj;
                LoginPhoneFragment codeFragment = this.fragment;
                // The dialog closes before the null check, so a failed send (null request) still
                // clears the loading state.
                DialogFragment codeDialog = codeFragment.loadingDialog;
                if (codeDialog != null) {
                    codeDialog.dismiss();
                }
                if (smsCodeRequest != null) {
                    // Only the view model's current phone-check value is read, not a new check. If
                    // that value is null the code screen is not opened, even after a successful
                    // send.
                    LoginCheckPhoneExistResult checkResult = (LoginCheckPhoneExistResult) this.presenter.checkPhoneResult.getValue();
                    if (checkResult != null) {
                        Intent codeIntent = new Intent(codeFragment.requireContext(), (Class<?>) LoginPhoneCodeActivity.class);
                        codeIntent.putExtra("requestData", smsCodeRequest);
                        codeIntent.putExtra("checkPhoneData", checkResult);
                        codeIntent.putExtra("source", codeFragment.source);
                        androidx.activity.result.ActivityResultLauncher<Intent> codeLauncher = codeFragment.activityLauncher;
                        if (codeLauncher != null) {
                            codeLauncher.launch(codeIntent);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
