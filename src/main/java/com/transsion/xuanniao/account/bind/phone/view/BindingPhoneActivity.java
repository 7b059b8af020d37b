/*
 * Screen for binding a phone number to the account. It builds a BindPhonePresenter linked back
 * through its b field, requests a captcha at once and loads country data on a separate thread. The
 * phone, captcha and SMS inputs share one text watcher. updateGetCodeState enables the get-code
 * button only when no countdown runs and both inputs look valid. The country code lives in the
 * presenter's countryCodeCache, which is set from saved state or from a result for request 1001;
 * each time it changes, the phone input's prefix is redrawn from it. Between onStart and onStop
 * the activity listens on the default EventBus and fills in the SMS code while a countdown is
 * active.
 */
package com.transsion.xuanniao.account.bind.phone.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AccountScreenListener;

import com.google.android.material.search.MultiTextWatcher;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.PhoneInput;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.SmsCodeEvent;


import account.bind2.BindPhonePresenter;
import bindphone.BindPhoneView;
import account.bind2.CountryDataCallback;

import account.click.ClickDispatcher;

import app.ui2.MultiStateHolder;

import ads.util.AccountHolder;

import app.security.BindModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.webkit.internal.ScreenActionCallback;

import app.dispatch2.TaskRunner;

import app.analytics3.SoundDownloadingAdTracker;

import util.AccountUtils;

import account.VerifyRequester;

public class BindingPhoneActivity extends BaseActivity implements BindPhoneView {

    public BindPhonePresenter presenter;

    public PhoneInput phoneInput;
    public CaptchaCodeInput captchaInput;
    public SmsCodeInput smsCodeInput;
    public ErrorView errorView;

    /**
     * Request code for the result that carries the chosen country code and name.
     */
    public final int requestCode = 1001;

    public static final int INITIAL_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xn_activity_binding_phone);

        BindPhonePresenter current = new BindPhonePresenter(14, false);
        current.model = new BindModel();
        current.api = new VerifyRequester("BIND");
        presenter = current;

        // Back-reference used by the presenter. onDestroy clears it.
        current.b = this;

        // Falls back to the cached account's username when the extra is empty or missing.
        String phone = getIntent().getStringExtra("accountId");
        if (TextUtils.isEmpty(phone)) {
            AccountRes accountRes = AccountHolder.accountManager.getAccount(this);
            if (accountRes != null) {
                phone = accountRes.username;
            }
        }
        presenter.tempPhone = phone;
        // The captcha request starts before any view is bound.
        presenter.requestCaptcha();

        BindPhonePresenter current2 = presenter;
        BindingPhoneActivity view = current2.getActivity();
        CountryDataCallback model = new CountryDataCallback(current2, current2.getActivity());
        // The country data task runs on a new thread, so onCreate returns without waiting for it.
        // It receives both the activity and a callback built on the presenter.
        new Thread(new TaskRunner(19, view, model)).start();

        // ActionBar
        getActionBar().setTitle(getString(R.string.xn_bind_phone));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tipsV = findViewById(R.id.tips);
        tipsV.setText(getStringSafe(R.string.xn_binding_for, getString(R.string.xn_phone_middle), presenter.tempPhone));

        phoneInput = findViewById(R.id.phoneInput);
        captchaInput = findViewById(R.id.captchaCodeInput);
        smsCodeInput = findViewById(R.id.smsCodeInput);
        errorView = findViewById(R.id.errorView);
        findViewById(R.id.bindBtn).setOnClickListener(new ClickDispatcher(BindingPhoneActivity.this, 3));

        MultiTextWatcher watcher = new MultiTextWatcher(BindingPhoneActivity.this, 10);
        phoneInput.editText.addTextChangedListener(watcher);
        // The prefix shown at start is whatever the presenter formats before any saved or returned
        // country code is applied.
        phoneInput.setCc(presenter.getFormattedCountryCode());

        captchaInput.edit.addTextChangedListener(watcher);
        smsCodeInput.edit.addTextChangedListener(watcher);
        phoneInput.setInputListener(new AccountScreenListener(BindingPhoneActivity.this, 23));
        captchaInput.setCaptchaListener(new AccountScreenListener(BindingPhoneActivity.this, 24));
        smsCodeInput.setSmsCodeListener(new ScreenActionCallback(BindingPhoneActivity.this, 24));

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("AccountPrefs", MODE_PRIVATE);
        // Uses the same stored limit key as the email binding screen, and only a positive value
        // restarts the countdown.
        long countdownTime = preferences.getLong("key_captcha_limit_bind", 0L);
        if (countdownTime > 0) {
            presenter.startCountdown(countdownTime);
        }
        SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("AccountPrefs", MODE_PRIVATE);
        long countdownTime2 = preferences2.getLong("key_binding_phone_count", 0);
        // Passed on unconditionally, including 0 when the key is absent.
        smsCodeInput.restoreCountDown(countdownTime2);

        ((OverBoundNestedScrollView) findViewById(R.id.scrollView)).setUpOverScroll();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches the presenter before its timer is cancelled.
            presenter.b = null;

            if (presenter.countdownTimer != null) {
                presenter.countdownTimer.cancel();
            }
        }
        smsCodeInput.resetCountDown();
    }

    /**
     * 更新获取验证码按钮状态
     *
     * @param activity BindingPhoneActivity 实例
     */
    public static void updateGetCodeState(BindingPhoneActivity activity) {
        // Either the SMS input's own countdown or a running presenter timer keeps the button
        // disabled.
        if (activity.smsCodeInput.counting
                || (activity.presenter.countdownTimer != null && activity.presenter.countdownTimer.running)) {
            activity.smsCodeInput.setGetCodeEnable(false);
        } else {
            String phone = activity.phoneInput.getText();
            String captcha = activity.captchaInput.getText();
            boolean isUsernameValid = AccountUtils.isValidNumericCode(phone);
            // Only the length is checked here, and four or more characters count as valid.
            boolean isCaptchaValid = captcha.length() >= 4;
            activity.smsCodeInput.setGetCodeEnable(isUsernameValid && isCaptchaValid);
        }
    }

    @Override
    public final boolean isOutsideEditText(View v, MotionEvent event) {
        // True only when the touch misses all three edit fields.
        return !BaseActivity.isPointInView(phoneInput.getEdit(), event)
                && !BaseActivity.isPointInView(smsCodeInput.getEdit(), event)
                && !BaseActivity.isPointInView(captchaInput.getEdit(), event);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phone", phoneInput.getText());
        outState.putString("smsCode", smsCodeInput.getText());
        // The country code is taken from the presenter rather than from the input, and on restore
        // it goes back into countryCodeCache.
        outState.putString("countryCode", presenter.getCountryCode());
        outState.putString("captchaCode", captchaInput.getText());
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("phone")) {
            phoneInput.setText(savedInstanceState.getString("phone"));
        }
        if (savedInstanceState.containsKey("smsCode")) {
            smsCodeInput.setText(savedInstanceState.getString("smsCode"));
        }
        if (savedInstanceState.containsKey("countryCode")) {
            presenter.countryCodeCache = savedInstanceState.getString("countryCode");
            // The prefix is redrawn right after the cache changes, so the input matches the
            // restored code.
            phoneInput.setCc(presenter.getFormattedCountryCode());
        }
        if (savedInstanceState.containsKey("captchaCode")) {
            captchaInput.setText(savedInstanceState.getString("captchaCode"));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so SMS events posted while the screen is
        // stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 适配全面屏
        View placeholder = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
        layoutParams.height = getNavigationBarHeight();
        placeholder.setLayoutParams(layoutParams);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            // The returned country code replaces the cache and the prefix is redrawn. The English
            // name extra is stored in the presenter's token field.
            presenter.countryCodeCache = data.getStringExtra("key_cc");
            phoneInput.setCc(presenter.getFormattedCountryCode());
            presenter.token = data.getStringExtra("key_name_en");
        }
    }

    @Subscribe
    public void onSmsCodeReceived(SmsCodeEvent smsCodeEvent) {
        // Incoming codes are ignored unless the SMS input exists and is counting down.
        if (smsCodeInput == null || !smsCodeInput.counting) {
            return;
        }

        String code = smsCodeEvent.code;
        // 填充短信验证码
        smsCodeInput.setText(code);

        // 短信验证码上报
        SoundDownloadingAdTracker.getInstance(this).trackLoginAutofill("BindingPhoneActivity");
    }

    /**
     * 显示频繁操作提示信息
     *
     * @param show 是否显示提示信息
     * @param time 手机验证码倒计时时间
     */
    public final void showFrequentError(boolean show, long time) {
        // With show false the view is hidden and time is ignored.
        if (!show) {
            errorView.setVisibility(View.GONE);
            return;
        }

        String countdownTime = AccountUtils.formatDuration(time);
        errorView.setErrorText(getStringSafe(R.string.xn_frequent_count, countdownTime));
        errorView.setVisibility(View.VISIBLE);
    }

    public final void showCannotBindDialog() {
        MultiStateHolder accDialogBuilder = new MultiStateHolder(this, R.style.dialog_soft_input);
        String title = getString(R.string.xn_cannot_bind);
        DialogParams params = (DialogParams) accDialogBuilder.extra;
        params.title = title;
        String phone = getString(R.string.xn_phone_middle);
        // The message names the phone as the item that cannot be bound.
        params.message = getStringSafe(R.string.xn_cannot_bind_note, phone);
        accDialogBuilder.setPositiveButton(getString(R.string.xn_got_it), null);
        accDialogBuilder.show();
    }

    public final String getFullPhoneNumber() {
        // Joins the presenter's country code and the typed number with a hyphen. For example, a
        // code of 44 and input 1234 give 44-1234.
        return presenter.getCountryCode() + "-" + phoneInput.getText();
    }

    @Override
    public final void onBackPressed() {
        // The default back handling runs before the bind-end event is tracked for the cached
        // account.
        super.onBackPressed();
        AccountRes res = AccountHolder.accountManager.getAccount(this);
        if (res != null) {
            SoundDownloadingAdTracker.getInstance(this)
                    .trackBindEnd(0, TextUtils.isEmpty(res.email) ? 0 : 1, "phone");
        }
    }
}
