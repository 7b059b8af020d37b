/*
 * Routes single-argument results back into LoginPwdActivity, and the mode set at construction
 * picks the handler. A picked country or number updates the form. A login result dismisses the
 * loading dialog, may close the screen with RESULT_OK and always reports a password_login click. A
 * send-code result opens LoginPhoneCodeActivity through phoneCodeLauncher. A phone-existence
 * result either records the number and sends the SMS code or shows a not-found toast. Each branch
 * returns UnitValue.INSTANCE as the Kotlin Unit result.
 */
package com.transsion.fm.login.phone;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.fm.login.R;
import com.transsion.fm.login.api.bean.Country;
import com.transsion.fm.login.phone.bean.LoginCheckPhoneExistResult;
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest;
import app.analytics4.AnalyticsReporter;
import app.login.binding.LoginPhonePwdBinding;
import core.UnitValue;
import kotlin.jvm.functions.Function1;
import androidx.activity.result.ActivityResultLauncher;
import app.registry.Registry;
import toast.ToastUtils;

import java.util.HashMap;

public final class LoginPwdCallback implements Function1 {
    public final int mode;
    public final LoginPwdActivity activity;

    public LoginPwdCallback(LoginPwdActivity loginPwdActivity, int i) {
        this.mode = i;
        this.activity = loginPwdActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Country country = (Country) obj;
                int i = LoginPwdActivity.REQUEST_CODE;
                this.activity.selectCountry(country);
                return UnitValue.INSTANCE;
            case 1:
                String num = (String) obj;
                int i2 = LoginPwdActivity.REQUEST_CODE;
                ((LoginPhonePwdBinding) this.activity.getBinding()).etPhone.setText(num);
                return UnitValue.INSTANCE;
            case 2:
                UserInfo userInfo = (UserInfo) obj;
                int i3 = LoginPwdActivity.REQUEST_CODE;
                // The loading dialog that LoginPwdClickListener showed is dismissed before the
                // result is examined, so it closes on both success and failure.
                DialogFragment dialogFragment = this.activity.loadingDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                LoginPwdActivity loginPwdActivity = this.activity;
                // A non-null user means the login worked: the activity returns RESULT_OK (-1) to
                // its caller and finishes. A null user leaves the screen open.
                if (userInfo != null) {
                    com.blankj.utilcode.util.CommonUtils.r(loginPwdActivity);
                    loginPwdActivity.setResult(-1);
                    loginPwdActivity.finish();
                }
                // The password_login click is reported for every result, even a null user, using
                // the map returned for the is_login/true pair. The source key is added only when
                // the activity has one.
                HashMap map = com.cloud.tornetra.sdk.SdkHelpers.l("is_login", "true");
                String str = this.activity.source;
                if (str != null) {
                    map.put("source", str);
                }
                String str2 = AnalyticsReporter.lastPageName;
                AnalyticsReporter.reportClick("password_login", map);
                return UnitValue.INSTANCE;
            case 3:
                String str3 = (String) obj;
                int i4 = LoginPwdActivity.REQUEST_CODE;
                // A null message skips showError, but String.valueOf still records it, so a null
                // error is reported as error_code "null".
                if (str3 != null) {
                    this.activity.showError(str3);
                }
                HashMap hashMap = new HashMap();
                hashMap.put("error_code", String.valueOf(str3));
                String str4 = this.activity.source;
                if (str4 != null) {
                    hashMap.put("source", str4);
                }
                String str5 = AnalyticsReporter.lastPageName;
                AnalyticsReporter.reportClick("password_login", hashMap);
                return UnitValue.INSTANCE;
            case 4:
                LoginSmsCodeRequest loginSmsCodeRequest = (LoginSmsCodeRequest) obj;
                int i5 = LoginPwdActivity.REQUEST_CODE;
                DialogFragment dialogFragment2 = this.activity.loadingDialog;
                if (dialogFragment2 != null) {
                    dialogFragment2.dismiss();
                }
                LoginPwdActivity loginPwdActivity2 = this.activity;
                // A null request leaves only the dialog dismissal above; no screen is opened.
                if (loginSmsCodeRequest != null) {
                    Intent intent = new Intent(loginPwdActivity2, LoginPhoneCodeActivity.class);
                    // The code screen receives the activity's own loginRequest rather than the
                    // received object, plus a new check result with reset set to true and the
                    // source. Nothing launches if phoneCodeLauncher is null.
                    intent.putExtra("requestData", loginPwdActivity2.loginRequest);
                    LoginCheckPhoneExistResult loginCheckPhoneExistResult = new LoginCheckPhoneExistResult();
                    loginCheckPhoneExistResult.setReset(true);
                    intent.putExtra("checkPhoneData", loginCheckPhoneExistResult);
                    intent.putExtra("source", loginPwdActivity2.source);
                    ActivityResultLauncher<Intent> clipCallback = loginPwdActivity2.phoneCodeLauncher;
                    if (clipCallback != null) {
                        clipCallback.launch(intent);
                    }
                }
                return UnitValue.INSTANCE;
            case 5:
                LoginCheckPhoneExistResult loginCheckPhoneExistResult2 = (LoginCheckPhoneExistResult) obj;
                int i6 = LoginPwdActivity.REQUEST_CODE;
                // A null check result only closes the dialog; nothing else is shown.
                if (loginCheckPhoneExistResult2 == null) {
                    DialogFragment dialogFragment3 = this.activity.loadingDialog;
                    if (dialogFragment3 != null) {
                        dialogFragment3.dismiss();
                    }
                } else if (loginCheckPhoneExistResult2.getExists()) {
                    // The number is remembered as country code followed by phone, so "234" and
                    // "8012345678" give "2348012345678". This is the same key
                    // LoginPwdClickListener builds, so its next tap sends the code without
                    // checking again. The dialog stays open while sendSmsCode runs.
                    this.activity.checkedPhones.add(this.activity.loginRequest.getCc() + this.activity.loginRequest.getPhone());
                    LoginPhoneViewModel loginPhoneViewModel = this.activity.viewModel;
                    if (loginPhoneViewModel != null) {
                        loginPhoneViewModel.sendSmsCode(this.activity.loginRequest, 2);
                    }
                } else {
                    DialogFragment dialogFragment4 = this.activity.loadingDialog;
                    if (dialogFragment4 != null) {
                        dialogFragment4.dismiss();
                    }
                    // A number that does not exist closes the dialog and shows the
                    // login_phone_not_exist toast.
                    String string = this.activity.getString(R.string.login_phone_not_exist);
                    // Registry.callback is filled from ToastUtils.lazyPool on first use; if it is
                    // still null, no toast is shown.
                    if (Registry.callback == null) {
                        Registry.callback = (ToastUtils) ((kotlin.Lazy) ToastUtils.lazyPool).getValue();
                    }
                    if (Registry.callback != null) {
                        ToastUtils.showToast(string, 0, 0, 0, 0, 0);
                    }
                }
                return UnitValue.INSTANCE;
            default:
                String error = (String) obj;
                int i7 = LoginPwdActivity.REQUEST_CODE;
                // Any other mode shows the received string as the screen's error.
                this.activity.showError(error);
                return UnitValue.INSTANCE;
        }
    }
}
