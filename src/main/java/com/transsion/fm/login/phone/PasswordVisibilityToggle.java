/*
 * Click listener for three buttons that work on the text fields of the phone login screens. The
 * mode given at construction tells it how to cast the stored binding. Mode 0 empties the phone
 * field of a LoginPhoneBinding and hides its clear button. Mode 1 and every other mode flip the
 * eye button of a password screen, using LoginPhonePwdBinding and LoginPhoneSetPwdBinding
 * respectively. The eye button's selected state is the only record of whether the password is
 * shown. A binding of the wrong type for its mode makes onClick throw ClassCastException.
 */
package com.transsion.fm.login.phone;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;

import app.login.binding.LoginPhoneBinding;
import app.login.binding.LoginPhonePwdBinding;
import app.login.binding.LoginPhoneSetPwdBinding;
import com.transsion.fm.login.phone.widget.LoginPwdEditText;
import app.masking.MaskingTransformationMethod;

public final class PasswordVisibilityToggle implements View.OnClickListener  {
    public final int mode;
    public final androidx.viewbinding.ViewBinding binding;

    public PasswordVisibilityToggle(androidx.viewbinding.ViewBinding viewBinding, int i) {
        this.mode = i;
        this.binding = viewBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.viewbinding.ViewBinding viewBinding = this.binding;
        switch (this.mode) {
            case 0:
                LoginPhoneBinding loginPhoneBinding = (LoginPhoneBinding) viewBinding;
                loginPhoneBinding.etPhone.setText("");
                // 8 is View.GONE, so the clear button is removed from layout once the field is
                // empty.
                loginPhoneBinding.btnClear.setVisibility(8);
                return;
            case 1:
                int pwdFlags = LoginPwdActivity.FLAGS;
                LoginPhonePwdBinding loginPhonePwdBinding = (LoginPhonePwdBinding) viewBinding;
                View eyeButton = loginPhonePwdBinding.btnEye;
                boolean select = true;
                // Selected and unselected swap on every click. For example, an unselected button
                // becomes selected, which shows the password.
                if (loginPhonePwdBinding.btnEye.isSelected()) {
                    select = false;
                }
                eyeButton.setSelected(select);
                // The transformation is read back from the new selected state. When selected,
                // HideReturnsTransformationMethod shows the characters as typed. When unselected,
                // a new MaskingTransformationMethod hides them.
                TransformationMethod maskingTransformationMethod = loginPhonePwdBinding.btnEye.isSelected() ? HideReturnsTransformationMethod.getInstance() : new MaskingTransformationMethod();
                LoginPwdEditText loginPwdEditText = loginPhonePwdBinding.etPwd;
                loginPwdEditText.setTransformationMethod(maskingTransformationMethod);
                CharSequence text = loginPwdEditText.getText();
                // Changing the transformation method can move the cursor, so it is set back to the
                // end of the text. For example, "abc" puts it at 3, and null text puts it at 0.
                loginPwdEditText.setSelection(text != null ? text.length() : 0);
                return;
            default:
                int setPwdFlags = LoginSetPwdActivity.FLAGS;
                LoginPhoneSetPwdBinding loginPhoneSetPwdBinding = (LoginPhoneSetPwdBinding) viewBinding;
                View setEyeButton = loginPhoneSetPwdBinding.btnEye;
                boolean selectSet = true;
                // Same toggle as mode 1, applied to the set-password screen's eye button and
                // field.
                if (loginPhoneSetPwdBinding.btnEye.isSelected()) {
                    selectSet = false;
                }
                setEyeButton.setSelected(selectSet);
                TransformationMethod setMethod = loginPhoneSetPwdBinding.btnEye.isSelected() ? HideReturnsTransformationMethod.getInstance() : new MaskingTransformationMethod();
                LoginPwdEditText setPwdEditText = loginPhoneSetPwdBinding.etPwd;
                setPwdEditText.setTransformationMethod(setMethod);
                CharSequence setText = setPwdEditText.getText();
                setPwdEditText.setSelection(setText != null ? setText.length() : 0);
                return;
        }
    }
}
