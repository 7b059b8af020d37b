/*
 * Handles clicks on the password login screen, and each view's listener is built with its own
 * mode. Submit checks the network, country, phone and password in that order, shows a shared
 * loading dialog, fills the activity's loginRequest with phone, country code and encrypted
 * password, then calls the view model's verifySmsCode. The code path checks country and phone,
 * then calls requestDataKey for a new number or sendSmsCode for a number already in checkedPhones.
 * The remaining modes go back, call CommonUtils.r, open the country picker, or finish with result
 * code 10086.
 */
package com.transsion.fm.login.phone;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.transsion.base.widgets.dialog.LoadingDialog;
import com.transsion.fm.login.R;
import com.transsion.fm.login.api.bean.Country;
import com.transsion.fm.login.country.LoginSelectCountryActivity;
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest;
import app.login.binding.LoginPhonePwdBinding;
import app.common2.AppUtils;
import net.ixrino.AppConfig;
import androidx.activity.result.ActivityResultLauncher;
import app.registry.Registry;
import security.PasswordEncryptor;
import toast.ToastUtils;

public final class LoginPwdClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginPwdActivity activity;

    public LoginPwdClickListener(LoginPwdActivity loginPwdActivity, int i) {
        this.mode = i;
        this.activity = loginPwdActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = LoginPwdActivity.REQUEST_CODE;
                final LoginPwdActivity loginPwdActivity = this.activity;
                kotlin.Lazy appConfig = AppConfig.instanceLazy;
                // The network check comes first, so an offline tap only shows the login_net_err
                // toast and leaves the request untouched.
                if (!AppUtils.getSharedInstance().isConnected()) {
                    int loginNetErr = R.string.login_net_err;
                    if (Registry.callback == null) {
                        Registry.callback = (ToastUtils) ((kotlin.Lazy) ToastUtils.lazyPool).getValue();
                    }
                    if (Registry.callback != null) {
                        ToastUtils.showToast("", loginNetErr, 0, 0, 0, 0);
                    }
                } else if (loginPwdActivity.selectedCountry == null) {
                    // Validation stops at the first failure and shows it inline through showError.
                    // The order is a missing country, then an invalid phone, then a password the
                    // field rejects, which is reported as login_account_err.
                    loginPwdActivity.showError(loginPwdActivity.getString(R.string.login_select_country_code_tips));
                } else if (!loginPwdActivity.isPhoneValid()) {
                    loginPwdActivity.showError(loginPwdActivity.getString(R.string.login_phone_err));
                } else if (!((LoginPhonePwdBinding) loginPwdActivity.getBinding()).etPwd.isCanClickNext()) {
                    loginPwdActivity.showError(loginPwdActivity.getString(R.string.login_account_err));
                } else {
                    // One LoadingDialog is created on the first tap and kept on the activity, so
                    // later taps reuse it and LoginPwdCallback dismisses that same instance.
                    if (loginPwdActivity.loadingDialog == null) {
                        loginPwdActivity.loadingDialog = new LoadingDialog();
                    }
                    DialogFragment loadingDialog = loginPwdActivity.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.show(loginPwdActivity.getSupportFragmentManager(), "LoginPwdActivity");
                    }
                    LoginSmsCodeRequest loginSmsCodeRequest = loginPwdActivity.loginRequest;
                    Editable text = ((LoginPhonePwdBinding) loginPwdActivity.getBinding()).etPhone.getText();
                    String str;
                    // A null Editable or null text leaves the phone as an empty string.
                    if (text == null || (str = text.toString()) == null) {
                        str = "";
                    }
                    loginSmsCodeRequest.setPhone(str);
                    LoginSmsCodeRequest loginSmsCodeRequest2 = loginPwdActivity.loginRequest;
                    Country country = loginPwdActivity.selectedCountry;
                    // The country code comes from selectedCountry, which was already checked as
                    // non-null above.
                    loginSmsCodeRequest2.setCc(country != null ? country.getCode() : null);
                    // Only the encrypted password is stored on the request; String.valueOf turns a
                    // null Editable into the text "null" before encryption.
                    loginPwdActivity.loginRequest.setPassword(PasswordEncryptor.encrypt(String.valueOf(((LoginPhonePwdBinding) loginPwdActivity.getBinding()).etPwd.getText())));
                    LoginPhoneViewModel loginPhoneViewModel = loginPwdActivity.viewModel;
                    if (loginPhoneViewModel != null) {
                        loginPhoneViewModel.verifySmsCode(loginPwdActivity.loginRequest);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                int i2 = LoginPwdActivity.REQUEST_CODE;
                // Mode 1 behaves like the system back action.
                this.activity.onBackPressed();
                return;
            case 2:
                int i3 = LoginPwdActivity.REQUEST_CODE;
                com.blankj.utilcode.util.CommonUtils.r(this.activity);
                return;
            case 3:
                final LoginPwdActivity loginPwdActivity3 = this.activity;
                int i4 = LoginPwdActivity.REQUEST_CODE;
                ((LoginPhonePwdBinding) loginPwdActivity3.getBinding()).etPhone.clearFocus();
                ActivityResultLauncher<Intent> clipCallback = loginPwdActivity3.countryLauncher;
                if (clipCallback != null) {
                    clipCallback.launch(new Intent(loginPwdActivity3, (Class<?>) LoginSelectCountryActivity.class));
                    return;
                }
                return;
            case 4:
                final LoginPwdActivity loginPwdActivity2 = this.activity;
                int i5 = LoginPwdActivity.REQUEST_CODE;
                // Unlike mode 0, this path reports a missing country or an invalid phone as
                // toasts, and it has no network or password check.
                if (loginPwdActivity2.selectedCountry == null) {
                    int loginSelectCountryCodeTips = R.string.login_select_country_code_tips;
                    if (Registry.callback == null) {
                        Registry.callback = (ToastUtils) ((kotlin.Lazy) ToastUtils.lazyPool).getValue();
                    }
                    if (Registry.callback != null) {
                        ToastUtils.showToast("", loginSelectCountryCodeTips, 0, 0, 0, 0);
                    }
                } else if (!loginPwdActivity2.isPhoneValid()) {
                    int loginPhoneErr = R.string.login_phone_err;
                    if (Registry.callback == null) {
                        Registry.callback = (ToastUtils) ((kotlin.Lazy) ToastUtils.lazyPool).getValue();
                    }
                    if (Registry.callback != null) {
                        ToastUtils.showToast("", loginPhoneErr, 0, 0, 0, 0);
                    }
                } else {
                    // Reuses or creates the same loading dialog as the submit path, under the same
                    // tag.
                    if (loginPwdActivity2.loadingDialog == null) {
                        loginPwdActivity2.loadingDialog = new LoadingDialog();
                    }
                    DialogFragment loadingDialog2 = loginPwdActivity2.loadingDialog;
                    if (loadingDialog2 != null) {
                        loadingDialog2.show(loginPwdActivity2.getSupportFragmentManager(), "LoginPwdActivity");
                    }
                    // String.valueOf is used here, so null phone text becomes "null" rather than
                    // the empty string that mode 0 uses.
                    loginPwdActivity2.loginRequest.setPhone(String.valueOf(((LoginPhonePwdBinding) loginPwdActivity2.getBinding()).etPhone.getText()));
                    LoginSmsCodeRequest loginSmsCodeRequest3 = loginPwdActivity2.loginRequest;
                    Country country3 = loginPwdActivity2.selectedCountry;
                    loginSmsCodeRequest3.setCc(country3 != null ? country3.getCode() : null);
                    // Builds the country-code-plus-phone key that LoginPwdCallback adds to
                    // checkedPhones when a number turns out to exist.
                    StringBuilder sb = new StringBuilder();
                    sb.append(loginPwdActivity2.loginRequest.getCc());
                    sb.append(loginPwdActivity2.loginRequest.getPhone());
                    // Numbers already known to exist skip the existence check
                    if (!loginPwdActivity2.checkedPhones.contains(sb.toString())) {
                        LoginPhoneViewModel loginPhoneViewModel3 = loginPwdActivity2.viewModel;
                        if (loginPhoneViewModel3 != null) {
                            // A number not yet in checkedPhones is passed to requestDataKey
                            // instead of sendSmsCode.
                            loginPhoneViewModel3.requestDataKey(loginPwdActivity2.loginRequest);
                            return;
                        }
                        return;
                    }
                    LoginPhoneViewModel loginPhoneViewModel4 = loginPwdActivity2.viewModel;
                    if (loginPhoneViewModel4 != null) {
                        // A known number goes straight to sendSmsCode with the same argument 2
                        // that LoginPwdCallback passes after a successful existence check.
                        loginPhoneViewModel4.sendSmsCode(loginPwdActivity2.loginRequest, 2);
                        return;
                    }
                    return;
                }
                return;
            default:
                int i6 = LoginPwdActivity.REQUEST_CODE;
                // Any other mode ends the screen with result code 10086 and KEY_LOGIN_TYPE set to
                // EMAIL in the result intent.
                Intent intent = new Intent();
                intent.putExtra("KEY_LOGIN_TYPE", "EMAIL");
                this.activity.setResult(10086, intent);
                this.activity.finish();
                return;
        }
    }
}
