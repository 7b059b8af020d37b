/*
 * Turns ResultCallback outcomes into LiveData updates on LoginPhoneViewModel. On error, the
 * message is posted, and it is cached under the request key when there is a message and the
 * numeric code is 200000 or more. LoginSetPwdClickListener checks that cache before registering
 * the same request again. On success, the check result is published, or the last login type is
 * stored in the default MMKV store and the user goes to handleLoginSuccess, or TRUE is posted.
 */
package com.transsion.fm.login.phone;

import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.fm.login.phone.bean.LoginCheckPhoneExistResult;
import app.storage.DefaultMmkvHolder;

/**
 * Mode picks the behavior: 0 delivers the phone-check result to checkPhoneResult, 1 and 2 finish an
 * email or phone login, and any other value posts phoneCheckResult. The key is the request data
 * key used for dataKeyCache.
 */
public final class PhoneLoginCallback extends callback.ResultCallback {
    public final int mode;
    public final String key;
    public final LoginPhoneViewModel viewModel;

    public PhoneLoginCallback(LoginPhoneViewModel loginPhoneViewModel, String str, int i) {
        this.mode = i;
        this.viewModel = loginPhoneViewModel;
        this.key = str;
    }

    @Override
    public final void onError(String str, String str2) {
        switch (this.mode) {
            case 0:
                LoginPhoneViewModel loginPhoneViewModel = this.viewModel;
                // Codes from 200000 up keep the message for this request key
                if (str2 != null && str != null && Integer.parseInt(str) >= 200000) {
                    loginPhoneViewModel.dataKeyCache.put(this.key, str2);
                }
                if (str2 != null) {
                    // The message goes to cachedDataKey whatever the code, and a null
                    // checkPhoneResult tells observers the check failed.
                    loginPhoneViewModel.cachedDataKey.setValue(str2);
                }
                loginPhoneViewModel.checkPhoneResult.setValue(null);
                return;
            case 1:
                LoginPhoneViewModel loginPhoneViewModel2 = this.viewModel;
                // The error text is posted through verifySuccess and verifyFailed is set to null,
                // both before the caching test.
                loginPhoneViewModel2.verifySuccess.setValue(str2);
                loginPhoneViewModel2.verifyFailed.setValue(null);
                // Integer.parseInt needs a numeric code: "200001" with a message caches it, "500"
                // does not, and a non-numeric code throws NumberFormatException.
                if (str2 != null && str != null && Integer.parseInt(str) >= 200000) {
                    loginPhoneViewModel2.dataKeyCache.put(this.key, str2);
                    return;
                }
                return;
            case 2:
                LoginPhoneViewModel loginPhoneViewModel3 = this.viewModel;
                loginPhoneViewModel3.verifySuccess.setValue(str2);
                loginPhoneViewModel3.verifyFailed.setValue(null);
                if (str2 != null && str != null && Integer.parseInt(str) >= 200000) {
                    loginPhoneViewModel3.dataKeyCache.put(this.key, str2);
                    return;
                }
                return;
            default:
                LoginPhoneViewModel loginPhoneViewModel4 = this.viewModel;
                loginPhoneViewModel4.verifySuccess.setValue(str2);
                ((androidx.lifecycle.MutableLiveData<Object>) (androidx.lifecycle.MutableLiveData) loginPhoneViewModel4.phoneCheckResult).setValue(Boolean.FALSE);
                if (str2 != null && str != null && Integer.parseInt(str) >= 200000) {
                    loginPhoneViewModel4.dataKeyCache.put(this.key, str2);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onSuccess(final Object obj) {
        switch (this.mode) {
            case 0:
                // The success object is cast to LoginCheckPhoneExistResult before it is published.
                this.viewModel.checkPhoneResult.setValue((LoginCheckPhoneExistResult) obj);
                return;
            case 1:
                // Records EMAIL as the last login type in the default MMKV store before
                // handleLoginSuccess, which receives verifyFailed as its LiveData.
                DefaultMmkvHolder.getMmkv().putString("login_last_login_type", "EMAIL");
                LoginPhoneViewModel loginPhoneViewModel = this.viewModel;
                loginPhoneViewModel.handleLoginSuccess((UserInfo) obj, loginPhoneViewModel.verifyFailed);
                return;
            case 2:
                DefaultMmkvHolder.getMmkv().putString("login_last_login_type", "PHONE");
                LoginPhoneViewModel loginPhoneViewModel2 = this.viewModel;
                loginPhoneViewModel2.handleLoginSuccess((UserInfo) obj, loginPhoneViewModel2.verifyFailed);
                return;
            default:
                ((androidx.lifecycle.MutableLiveData<Object>) (androidx.lifecycle.MutableLiveData) this.viewModel.phoneCheckResult).setValue(Boolean.TRUE);
                return;
        }
    }
}
