/*
 * A ResultCallback whose owner view model and payload are read according to the mode. Mode 0
 * finishes a password login with a LoginPhoneViewModel owner and a LoginSmsCodeRequest payload.
 * Its errors post the message to verifySuccess and null to passwordLoginResult. Its success
 * records the login type and hands the user to handleLoginSuccess. Any other mode treats the owner
 * as LoginViewModel and the payload as a String key. Success stores the current time under that
 * key in the secondary MMKV store and passes the key to codeSentMail.l, while errors toast the
 * message and pass null.
 */
package com.transsion.fm.login.phone;

import android.os.SystemClock;

import androidx.lifecycle.ViewModel;

import com.tencent.mmkv.MMKV;
import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest;
import app.login.LoginViewModel;
import app.registry.Registry;
import app.storage.DefaultMmkvHolder;
import app.storage.SecondaryMmkvHolder;
import toast.ToastUtils;

import java.io.Serializable;

public final class SerializableCallback extends callback.ResultCallback {
    public final int mode;
    public final Serializable payload;
    public final ViewModel owner;

    public SerializableCallback(ViewModel owner, Serializable serializable, int i) {
        this.mode = i;
        this.owner = owner;
        this.payload = serializable;
    }

    @Override
    public final void onError(String str, String str2) {
        switch (this.mode) {
            case 0:
                LoginPhoneViewModel loginPhoneViewModel = (LoginPhoneViewModel) this.owner;
                loginPhoneViewModel.verifySuccess.setValue(str2);
                loginPhoneViewModel.passwordLoginResult.setValue(null);
                return;
            default:
                // A null message skips the toast, but codeSentMail.l still receives null.
                if (str2 != null) {
                    if (Registry.callback == null) {
                        Registry.callback = (ToastUtils) ((kotlin.Lazy) ToastUtils.lazyPool).getValue();
                    }
                    if (Registry.callback != null) {
                        ToastUtils.showToast(str2, 0, 0, 0, 0, 0);
                    }
                }
                ((LoginViewModel) this.owner).codeSentMail.l(null);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                // authType 1 records EMAIL, and any other value, such as 2, records PHONE.
                DefaultMmkvHolder.getMmkv().putString("login_last_login_type", ((LoginSmsCodeRequest) this.payload).getAuthType() == 1 ? "EMAIL" : "PHONE");
                LoginPhoneViewModel loginPhoneViewModel = (LoginPhoneViewModel) this.owner;
                loginPhoneViewModel.handleLoginSuccess((UserInfo) obj, loginPhoneViewModel.passwordLoginResult);
                return;
            default:
                MMKV mmkv = SecondaryMmkvHolder.getMmkv();
                // elapsedRealtime counts from device boot, so a stored time can only be compared
                // with readings taken during the same boot.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                String key = (String) this.payload;
                mmkv.putLong(key, elapsedRealtime);
                ((LoginViewModel) this.owner).codeSentMail.l(key);
                return;
        }
    }
}
