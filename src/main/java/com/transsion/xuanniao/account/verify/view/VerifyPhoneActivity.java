/*
 * Runs the reset-password-by-phone screen, with a phone number under a country prefix, an image
 * captcha and a verification code. onCreate sends a show event, builds a VerifyPhonePresenter with
 * a "RESET_PASSWORD" requester and links it to this view. It then starts a background thread that
 * loads country data through a CountryCallback, wires the listeners and one shared text watcher,
 * and restores stored countdowns. The captcha is loaded last. A country picker result updates the
 * presenter's country code and the prefix shown. EventBus registration between onStart and onStop
 * lets a received SmsCodeEvent fill in the code while the countdown runs.
 */
package com.transsion.xuanniao.account.verify.view;

import account.VerifyRequester;
import account.click.ClickDispatcher;
import account.verify.CountryCallback;
import account.verify.VerifyPhonePresenter;
import account.verify.VerifyPhoneView;

import account3.SwitchableDelegate;

import app.account2.AccountEncoder;
import app.analytics3.SoundDownloadingAdTracker;
import app.dispatch2.TaskRunner;
import app.dispatch5.ActionDispatcher;
import app.dispatch5.ActionDispatcher2;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.search.MultiTextWatcher;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.PhoneInput;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.model.data.SmsCodeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VerifyPhoneActivity extends BaseActivity implements VerifyPhoneView {

    public PhoneInput phoneInput;
    public CaptchaCodeInput captchaInput;
    public SmsCodeInput smsCodeInput;
    public VerifyPhonePresenter presenter;
    public ErrorView errorView;
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    public final int countryRequestCode = 1001;

    // 根据输入内容更新获取验证码按钮状态
    public static void updateGetCodeState(VerifyPhoneActivity activity) {
        SmsCodeInput smsCodeInput = activity.smsCodeInput;
        // While the code countdown runs, the button stays disabled whatever the input is.
        if (smsCodeInput.counting) {
            smsCodeInput.setGetCodeEnable(false);
        } else {
            // The trimmed phone must pass isValidPhone and the trimmed captcha must have at least
            // 4 characters, so a valid number with captcha "ab1" still leaves the button disabled.
            smsCodeInput.setGetCodeEnable(AccountEncoder.isValidPhone(activity.getPhoneText())
                    && activity.getCaptchaText().length() >= 4);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_verify_phone);
        // The show event is sent once each time the activity is created.
        SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "reset_by_phone_show");
        VerifyPhonePresenter newPresenter = new VerifyPhonePresenter(14, false);
        newPresenter.requester = new VerifyRequester("RESET_PASSWORD");
        presenter = newPresenter;
        // The presenter gets its requester and this view before the country task, startCountdown
        // and showCaptcha use it.
        newPresenter.view = this;

        errorView = (ErrorView)findViewById(R.id.errorView);

        VerifyPhoneActivity activity = presenter.getActivity();
        CountryCallback countryCallback = new CountryCallback(presenter, presenter.getActivity());
        // The country data loads on a new thread, so onCreate carries on binding views without
        // waiting for it.
        new Thread(new TaskRunner(19, activity, countryCallback)).start();

        getActionBar().setTitle(getString(R.string.xn_forget_pwd_title));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // One dispatcher handles both the not-exist link and the next button.
        ClickDispatcher onClickListener = new ClickDispatcher(this, 24);
        findViewById(R.id.notExistSuffix).setOnClickListener(onClickListener);
        findViewById(R.id.next).setOnClickListener(onClickListener);
        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();

        phoneInput = (PhoneInput) findViewById(R.id.phoneInput);
        captchaInput = (CaptchaCodeInput) findViewById(R.id.captchaCodeInput);
        smsCodeInput = (SmsCodeInput) findViewById(R.id.smsCodeInput);

        phoneInput.setInputListener(new SwitchableDelegate(this, 25));
        captchaInput.setCaptchaListener(new ActionDispatcher(this, 23));
        smsCodeInput.setSmsCodeListener(new ActionDispatcher2(this, 25));

        MultiTextWatcher watcher = new MultiTextWatcher(this, 26);
        captchaInput.edit.addTextChangedListener(watcher);
        // The prefix comes from the presenter's current country code; onActivityResult redraws it
        // after a new country is picked.
        phoneInput.setCc(presenter.getPhoneCountryPrefix());
        phoneInput.editText.addTextChangedListener(watcher);
        smsCodeInput.edit.addTextChangedListener(watcher);

        // The email reset screen reads this same captcha limit key, so a stored wait restarts the
        // countdown on either screen. A value of 0 (the default) means no wait.
        long captchaTime = getApplicationContext().getSharedPreferences("AccountPrefs", MODE_PRIVATE)
                .getLong("key_captcha_limit_reset_pwd", 0);
        if (captchaTime > 0) {
            presenter.startCountdown(captchaTime);
        }

        // The code countdown uses its own key, which the code input uses to restore its timer.
        long codeTime = getApplicationContext().getSharedPreferences("AccountPrefs", MODE_PRIVATE)
                .getLong("key_verify_phone", 0);
        smsCodeInput.restoreCountDown(codeTime);

        // The captcha is requested only after all views and listeners are bound.
        presenter.showCaptcha();
    }

    @Override
    public final boolean isOutsideEditText(View rootView, MotionEvent event) {
        return !BaseActivity.isPointInView(phoneInput.getEdit(), event)
                && !BaseActivity.isPointInView(captchaInput.getEdit(), event)
                && !BaseActivity.isPointInView(smsCodeInput.getEdit(), event);
    }

    public final void setNotExistVisible(boolean visible) {
        if(visible) {
            // The prefix and suffix always change together. INVISIBLE keeps their space, so the
            // layout does not shift.
            findViewById(R.id.notExistPrefix).setVisibility(View.VISIBLE);
            findViewById(R.id.notExistSuffix).setVisibility(View.VISIBLE);
        } else {
            // GONE 也是可以的
            findViewById(R.id.notExistPrefix).setVisibility(View.INVISIBLE);
            findViewById(R.id.notExistSuffix).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置/隐藏 操作受限提示
     *
     * @param remain 剩余时间
     */
    public final void setFrequentError(boolean show, long remain) {
        if (show) {
            // The remaining time is formatted by formatDuration into the frequent-count message.
            errorView.setErrorText(getStringSafe(
                    R.string.xn_frequent_count, AccountEncoder.formatDuration(remain)));
            errorView.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared before hiding, so old wait text is not left behind.
            errorView.setErrorText("");
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == countryRequestCode && resultCode == RESULT_OK) {
            // The picked "key_cc" becomes the presenter's country code and the prefix is drawn
            // again; the "key_name_en" extra is kept in presenter.verificationCodeInput.
            presenter.countryCode = data.getStringExtra("key_cc");
            phoneInput.setCc(presenter.getPhoneCountryPrefix());
            presenter.verificationCodeInput = data.getStringExtra("key_name_en");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Any running countdown is cancelled and the view link is cleared, so the presenter no
        // longer points at this finished activity.
        if (presenter != null) {
            if (presenter.countdown != null) {
                presenter.countdown.cancel();
            }

            presenter.view = null;
        }
        smsCodeInput.resetCountDown();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen; the item is still passed to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the keys written in onSaveInstanceState.
        phoneInput.setText(savedInstanceState.getString("phone"));
        captchaInput.setText(savedInstanceState.getString("imageCaptcha"));
        smsCodeInput.setText(savedInstanceState.getString("verification"));
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The placeholder's height is set to the navigation bar height on every resume.
        params.height = getNavigationBarHeight();
        view.setLayoutParams(params);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The phone and captcha are saved trimmed; the code is saved as typed.
        outState.putString("phone", getPhoneText());
        outState.putString("imageCaptcha", getCaptchaText());
        outState.putString("verification", smsCodeInput.getText());
    }

    @Subscribe
    public void onSmsCodeReceived(SmsCodeEvent event) {
        // The code is filled in only while the input's countdown is running; otherwise the event
        // is ignored. Each autofill is tracked with this screen's name.
        if (smsCodeInput != null && smsCodeInput.counting) {
            smsCodeInput.setText(event.code);
            SoundDownloadingAdTracker.getInstance(this).trackLoginAutofill("VerifyPhoneActivity");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so code events are received only between start and
        // stop.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public final String getCaptchaText() {
        return captchaInput.getText().trim();
    }

    public final String getPhoneText() {
        // Trimmed text is used for the button check and for saved state.
        return phoneInput.getText().trim();
    }
}
