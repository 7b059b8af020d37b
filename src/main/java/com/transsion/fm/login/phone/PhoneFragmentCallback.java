/*
 * Takes values produced elsewhere and applies them to the phone-entry fragment's views; the mode
 * chosen at construction picks what the value is. Mode 0 takes a tip string and shows it in
 * tvTips. Mode 1 takes a Country and hands it to onCountrySelected. Any other mode takes a phone
 * number, puts it in the phone field and moves the cursor to its end. The view steps look up the
 * fragment's binding again and skip quietly when it is null, so they are harmless once the
 * fragment's views are gone. Every mode returns kotlin.Unit.INSTANCE.
 */
package com.transsion.fm.login.phone;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.login.binding.LoginPhoneBinding;
import com.transsion.fm.login.api.bean.Country;
import utils.AppUtils;

public final class PhoneFragmentCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final LoginPhoneFragment fragment;

    public PhoneFragmentCallback(LoginPhoneFragment loginPhoneFragment, int i) {
        this.mode = i;
        this.fragment = loginPhoneFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                // A null tip changes nothing. The text is set before the view is made visible, so
                // the tip never appears with stale text.
                if (str != null) {
                    LoginPhoneFragment loginPhoneFragment = this.fragment;
                    LoginPhoneBinding loginPhoneBinding = (LoginPhoneBinding) loginPhoneFragment.getBinding();
                    TextView textView = loginPhoneBinding != null ? loginPhoneBinding.tvTips : null;
                    if (textView != null) {
                        textView.setText(str);
                    }
                    // The binding is fetched again, not reused, and null-checked again before the
                    // view is made visible.
                    LoginPhoneBinding visibleBinding = (LoginPhoneBinding) loginPhoneFragment.getBinding();
                    AppCompatTextView appCompatTextView = visibleBinding != null ? visibleBinding.tvTips : null;
                    if (appCompatTextView != null) {
                        AppUtils.setVisible(appCompatTextView);
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                Country country = (Country) obj;
                // The country is passed on unchecked, so null handling rests with
                // onCountrySelected.
                this.fragment.onCountrySelected(country);
                return kotlin.Unit.INSTANCE;
            default:
                String phone = (String) obj;
                LoginPhoneFragment phoneFragment = this.fragment;
                LoginPhoneBinding textBinding = (LoginPhoneBinding) phoneFragment.getBinding();
                AppCompatEditText appCompatEditText = textBinding != null ? textBinding.etPhone : null;
                if (appCompatEditText != null) {
                    appCompatEditText.setText(phone);
                }
                LoginPhoneBinding selectionBinding = (LoginPhoneBinding) phoneFragment.getBinding();
                EditText editText = selectionBinding != null ? selectionBinding.etPhone : null;
                if (editText != null) {
                    // Puts the cursor after the new text. For example, "0123" gives position 4,
                    // and a null phone gives 0.
                    editText.setSelection(phone != null ? phone.length() : 0);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
