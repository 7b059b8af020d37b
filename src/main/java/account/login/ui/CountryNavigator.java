/*
 * Login-screen navigation callbacks bound to one LoginActivity. The click callback opens the
 * privacy center, and openCountrySelect launches the country picker for a result, logging
 * analytics events before and after the launch.
 */
package account.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import app.analytics3.SoundDownloadingAdTracker;
import app.rx2.ClickCallback;
import ui.listeners.AccountInputListener;

public final class CountryNavigator implements AccountInputListener, ClickCallback {
    public final LoginActivity activity;

    public CountryNavigator(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick() {
        Activity activity = this.activity;
        activity.startActivity(new Intent(activity, PrivacyCenterActivity.class));
    }

    @Override
    public void openCountrySelect() {
        LoginActivity loginActivity = this.activity;
        SoundDownloadingAdTracker soundDownloadingAdTracker = SoundDownloadingAdTracker.getInstance(loginActivity);
        // The current code goes into the "modify_mcc_cl" event and again into the "countryCode"
        // extra, together with the presenter's countryName, so the picker receives the current
        // choice.
        String country = loginActivity.presenter.resolveCountryCode();
        Bundle bundle = new Bundle();
        bundle.putString("country", country);
        soundDownloadingAdTracker.sendEvent(bundle, "modify_mcc_cl");
        Intent intent = new Intent(loginActivity, CountrySelectActivity.class);
        intent.putExtra("countryCode", loginActivity.presenter.resolveCountryCode());
        intent.putExtra("countryName", loginActivity.presenter.countryName);
        // Started for a result under requestCodeCountry; CountryResultSender answers with key_cc,
        // key_name and key_name_en.
        loginActivity.startActivityForResult(intent, loginActivity.requestCodeCountry);
        SoundDownloadingAdTracker.getInstance(loginActivity).sendEvent(null, "modify_mcc_show");
    }
}
