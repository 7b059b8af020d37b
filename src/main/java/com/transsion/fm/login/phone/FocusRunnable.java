/*
 * Runnable that moves keyboard focus to a text field on one of three login screens and then passes
 * that field to CommonUtils.B. The mode chosen at construction picks the screen and field: 0 takes
 * a LoginPhoneFragment and its phone field, 1 takes a LoginPwdActivity and its phone or password
 * field, and any other value takes a LoginSetPwdActivity and its password field. The target must
 * be an instance of the class its mode expects, or run throws ClassCastException. Each branch
 * clears focus before requesting it.
 */
package com.transsion.fm.login.phone;

import androidx.appcompat.widget.AppCompatEditText;

import app.login.binding.LoginPhoneBinding;
import app.login.binding.LoginPhoneSetPwdBinding;
import com.transsion.fm.login.phone.widget.LoginPwdEditText;

public final class FocusRunnable implements Runnable {
    /**
     * Fixed at construction; 0 and 1 are matched exactly, and every other value falls to the
     * set-password branch.
     */
    public final int mode;
    public final Object target;

    public FocusRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                LoginPhoneFragment loginPhoneFragment = (LoginPhoneFragment) obj;
                LoginPhoneBinding loginPhoneBinding = (LoginPhoneBinding) loginPhoneFragment.getBinding();
                // The fragment's binding can be null, so the whole step is skipped rather than
                // throwing when no binding is present.
                AppCompatEditText appCompatEditText = loginPhoneBinding != null ? loginPhoneBinding.etPhone : null;
                if (appCompatEditText != null) {
                    // Clearing first makes the following requestFocus move focus onto the field
                    // afresh, even when the field already held it.
                    appCompatEditText.clearFocus();
                    appCompatEditText.requestFocus();
                    com.blankj.utilcode.util.CommonUtils.B(appCompatEditText);
                    return;
                }
                return;
            case 1:
                LoginPwdActivity loginPwdActivity = (LoginPwdActivity) obj;
                String phone = loginPwdActivity.loginRequest.getPhone();
                AppCompatEditText focusEditText;
                // The field is picked from the phone number stored in the activity's loginRequest:
                // a null or empty number focuses the phone field, and any other value focuses the
                // password field. For example, a stored "" focuses etPhone and "12345" focuses
                // etPwd.
                if (phone == null || phone.length() == 0) {
                    focusEditText = loginPwdActivity.getBinding().etPhone;
                } else {
                    focusEditText = loginPwdActivity.getBinding().etPwd;
                }
                focusEditText.clearFocus();
                focusEditText.requestFocus();
                com.blankj.utilcode.util.CommonUtils.B(focusEditText);
                return;
            default:
                int setPwdFlags = LoginSetPwdActivity.FLAGS;
                // Unlike mode 0, the binding is used without a null check, so it must already be
                // present when this runs.
                LoginPwdEditText loginPwdEditText = ((LoginPhoneSetPwdBinding) ((LoginSetPwdActivity) obj).getBinding()).etPwd;
                loginPwdEditText.clearFocus();
                loginPwdEditText.requestFocus();
                com.blankj.utilcode.util.CommonUtils.B(loginPwdEditText);
                return;
        }
    }
}
