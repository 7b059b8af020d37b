/*
 * Click handling for the phone-entry screen; which constructor is used sets the mode, told apart
 * only by argument order. Fragment then binding gives mode 0, the continue action. It reports
 * "phone_enter", then needs a selected country, a non-empty phone field and a network connection,
 * in that order. It then shows the fragment's loading dialog, fills the shared requestData with
 * the phone and country code, and calls the view model's requestDataKey. Binding then fragment
 * gives mode 1, which drops focus from the phone field and opens the country picker through the
 * fragment's selectCountryLauncher. Each failed check shows a tip or toast and returns before any
 * request is made.
 */
package com.transsion.fm.login.phone;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.analytics4.AnalyticsReporter;
import app.login.binding.LoginPhoneBinding;
import com.transsion.base.widgets.dialog.LoadingDialog;
import com.transsion.fm.login.R;
import com.transsion.fm.login.api.bean.Country;
import com.transsion.fm.login.country.LoginSelectCountryActivity;
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest;
import net.ixrino.AppConfig;
import network.NetworkMonitor;
import app.registry.Registry;
import toast.ToastUtils;
import utils.AppUtils;

import java.util.HashMap;

public final class PhoneFragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginPhoneFragment fragment;
    /**
     * The binding passed at construction; mode 0 reads the phone text from it and mode 1 acts on
     * its phone field. The tips below go through the fragment's own getBinding instead.
     */
    public final LoginPhoneBinding binding;

    /**
     * Argument order, fragment first, selects mode 0.
     */
    public PhoneFragmentClickListener(LoginPhoneFragment loginPhoneFragment, LoginPhoneBinding loginPhoneBinding) {
        this.mode = 0;
        this.fragment = loginPhoneFragment;
        this.binding = loginPhoneBinding;
    }

    /**
     * Argument order, binding first, selects mode 1.
     */
    public PhoneFragmentClickListener(LoginPhoneBinding loginPhoneBinding, LoginPhoneFragment loginPhoneFragment) {
        this.mode = 1;
        this.binding = loginPhoneBinding;
        this.fragment = loginPhoneFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginPhoneFragment loginPhoneFragment = this.fragment;
        LoginPhoneBinding loginPhoneBinding = this.binding;
        switch (this.mode) {
            case 0:
                HashMap hashMap = new HashMap();
                String str = AnalyticsReporter.lastPageName;
                loginPhoneFragment.getClass();
                // The click is reported with an empty map before any check runs, so every press
                // counts, including ones rejected below.
                AnalyticsReporter.reportClick("phone_enter", hashMap);
                // The country check comes first. With no country chosen, the tip asks for a
                // country code and the phone text is not looked at.
                if (loginPhoneFragment.selectedCountry == null) {
                    LoginPhoneBinding countryTipsBinding = (LoginPhoneBinding) loginPhoneFragment.getBinding();
                    if (countryTipsBinding != null) {
                        countryTipsBinding.tvTips.setText(R.string.login_select_country_code_tips);
                    }
                    LoginPhoneBinding countryVisibleBinding = (LoginPhoneBinding) loginPhoneFragment.getBinding();
                    if (countryVisibleBinding != null) {
                        AppUtils.setVisible(countryVisibleBinding.tvTips);
                        return;
                    }
                    return;
                }
                CharSequence text = loginPhoneBinding.etPhone.getText();
                // Only emptiness is checked here. Any non-empty text, spaces included, goes on to
                // the network check.
                if (text != null && text.length() != 0) {
                    kotlin.Lazy lazyValue = AppConfig.instanceLazy;
                    boolean isNetworkAvailable = NetworkMonitor.getInstance().isConnected();
                    // Without a connection only the login_net_err toast is shown. No dialog opens
                    // and no request is built.
                    if (!isNetworkAvailable) {
                        int messageId = R.string.login_net_err;
                        if (Registry.callback == null) {
                            Registry.callback = (ToastUtils) ((kotlin.Lazy) ToastUtils.lazyPool).getValue();
                        }
                        if (Registry.callback != null) {
                            ToastUtils.showToast("", messageId, 0, 0, 0, 0);
                        }
                        return;
                    }
                    if (isNetworkAvailable) {
                        LoadingDialog dialogFragment = loginPhoneFragment.loadingDialog;
                        // The dialog is created once and then reused on later clicks. This is the
                        // same loadingDialog field that PhoneCheckCallback dismisses.
                        if (dialogFragment == null) {
                            loginPhoneFragment.loadingDialog = new LoadingDialog();
                        }
                        DialogFragment shownDialog = loginPhoneFragment.loadingDialog;
                        if (shownDialog != null) {
                            shownDialog.show(loginPhoneFragment.getChildFragmentManager(), "LoginPhoneFragment");
                        }
                        String phone = String.valueOf(loginPhoneBinding.etPhone.getText());
                        LoginSmsCodeRequest loginSmsCodeRequest = loginPhoneFragment.requestData;
                        // requestData is updated in place, not copied. Other screens later get
                        // this same object through intents, so they see the phone and country code
                        // set here.
                        loginSmsCodeRequest.setPhone(phone);
                        Country country = loginPhoneFragment.selectedCountry;
                        // A null country would give a null code, but that case has already
                        // returned above, so cc comes from the selected country.
                        loginSmsCodeRequest.setCc(country != null ? country.getCode() : null);
                        LoginPhoneViewModel loginPhoneViewModel = loginPhoneFragment.getViewModel();
                        if (loginPhoneViewModel != null) {
                            // If the fragment has no view model, the loading dialog stays open and
                            // no request is made.
                            loginPhoneViewModel.requestDataKey(loginSmsCodeRequest);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Reached when the phone field is empty or null: the tip shows login_phone_err and
                // nothing is sent.
                LoginPhoneBinding phoneTipsBinding = (LoginPhoneBinding) loginPhoneFragment.getBinding();
                if (phoneTipsBinding != null) {
                    phoneTipsBinding.tvTips.setText(R.string.login_phone_err);
                }
                LoginPhoneBinding phoneVisibleBinding = (LoginPhoneBinding) loginPhoneFragment.getBinding();
                if (phoneVisibleBinding != null) {
                    AppUtils.setVisible(phoneVisibleBinding.tvTips);
                    return;
                }
                return;
            default:
                // Focus leaves the phone field and the field is passed to CommonUtils.s before the
                // picker screen opens.
                loginPhoneBinding.etPhone.clearFocus();
                com.blankj.utilcode.util.CommonUtils.s(loginPhoneBinding.etPhone);
                androidx.activity.result.ActivityResultLauncher<Intent> launcher = loginPhoneFragment.selectCountryLauncher;
                if (launcher != null) {
                    // The picker opens only when selectCountryLauncher is set; otherwise the click
                    // does nothing further.
                    launcher.launch(new Intent(loginPhoneFragment.getContext(), (Class<?>) LoginSelectCountryActivity.class));
                    return;
                }
                return;
        }
    }
}
