/*
 * Handles SMS-code results for LoginPhoneViewModel. Mode 0 covers sending a code: success stores
 * the send time under key in the secondary MMKV store and posts the request to sendCodeThrottled,
 * while failure toasts the message and posts null. Other modes finish a code login. Their success
 * records the login type and calls handleLoginSuccess with verifyFailed. Their failure posts the
 * message to verifySuccess, clears verifyFailed and caches the message under key when the code is
 * 200000 or more.
 */
package com.transsion.fm.login.phone;

import android.os.SystemClock;

import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest;
import app.registry.Registry;
import app.storage.DefaultMmkvHolder;
import app.storage.SecondaryMmkvHolder;
import toast.ToastUtils;

public final class SmsCodeCallback extends callback.ResultCallback {
    public final int mode;
    public final String key;
    public final LoginSmsCodeRequest request;
    public final LoginPhoneViewModel viewModel;

    public SmsCodeCallback(LoginPhoneViewModel loginPhoneViewModel, String str, LoginSmsCodeRequest loginSmsCodeRequest, int i) {
        this.mode = i;
        this.viewModel = loginPhoneViewModel;
        this.key = str;
        this.request = loginSmsCodeRequest;
    }

    @Override
    public final void onError(String str, String str2) {
        switch (this.mode) {
            case 0:
                // A null message skips the toast, but sendCodeThrottled still receives null so
                // observers learn the send failed.
                if (str2 != null) {
                    if (Registry.callback == null) {
                        Registry.callback = (ToastUtils) ((kotlin.Lazy) ToastUtils.lazyPool).getValue();
                    }
                    if (Registry.callback != null) {
                        ToastUtils.showToast(str2, 0, 0, 0, 0, 0);
                    }
                }
                this.viewModel.sendCodeThrottled.setValue(null);
                return;
            default:
                LoginPhoneViewModel loginPhoneViewModel = this.viewModel;
                loginPhoneViewModel.verifySuccess.setValue(str2);
                loginPhoneViewModel.verifyFailed.setValue(null);
                if (str2 != null) {
                    // A missing or non-numeric code counts as 0
                    Integer code = str != null ? kotlin.text.StringsKt.toIntOrNull(str) : null;
                    // A code of "200003" caches the message under key, and "404" does not; unlike
                    // PhoneLoginCallback, no exception can come from parsing here.
                    if ((code != null ? code.intValue() : 0) >= 200000) {
                        loginPhoneViewModel.dataKeyCache.put(this.key, str2);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onSuccess(final Object obj) {
        switch (this.mode) {
            case 0:
                // The send time is written under key before the request is posted, so the stored
                // time is already set when observers run.
                SecondaryMmkvHolder.getMmkv().putLong(this.key, SystemClock.elapsedRealtime());
                this.viewModel.sendCodeThrottled.setValue(this.request);
                return;
            default:
                // authType 1 records EMAIL and anything else records PHONE, before
                // handleLoginSuccess receives verifyFailed as its LiveData.
                DefaultMmkvHolder.getMmkv().putString("login_last_login_type", this.request.getAuthType() == 1 ? "EMAIL" : "PHONE");
                LoginPhoneViewModel loginPhoneViewModel = this.viewModel;
                loginPhoneViewModel.handleLoginSuccess((UserInfo) obj, loginPhoneViewModel.verifyFailed);
                return;
        }
    }
}
