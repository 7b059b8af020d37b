/*
 * Adapts a two-argument Kotlin function to showing an error on a login screen: the first argument
 * is cast to Boolean and the second is the message text. The mode fixed at construction decides
 * how the stored activity is treated: 0 means LoginPwdActivity and any other value means
 * LoginSetPwdActivity. Pairing a mode with the wrong activity fails with ClassCastException when
 * invoked.
 */
package com.transsion.fm.login.phone;

import com.transsion.base.BasePageActivity;
import app.login.binding.LoginPhonePwdBinding;
import core.UnitValue;
import kotlin.jvm.functions.Function2;

public final class LoginActivityCallback implements Function2 {
    public final int mode;
    public final BasePageActivity activity;

    public LoginActivityCallback(BasePageActivity basePageActivity, int i) {
        this.mode = i;
        this.activity = basePageActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Boolean) obj).getClass();
                String str = (String) obj2;
                int i = LoginPwdActivity.REQUEST_CODE;
                LoginPwdActivity loginPwdActivity = (LoginPwdActivity) this.activity;
                loginPwdActivity.showError(str);
                // The password field's isCanClickNext runs only once a country is chosen and the
                // phone number passes isPhoneValid.
                if (loginPwdActivity.selectedCountry != null && loginPwdActivity.isPhoneValid()) {
                    ((LoginPhonePwdBinding) loginPwdActivity.getBinding()).etPwd.isCanClickNext();
                }
                return UnitValue.INSTANCE;
            default:
                ((Boolean) obj).booleanValue();
                String str2 = (String) obj2;
                int i2 = LoginSetPwdActivity.REQUEST_CODE;
                ((LoginSetPwdActivity) this.activity).showError(str2);
                return UnitValue.INSTANCE;
        }
    }
}
