/*
 * Runs the reset-password-by-email screen, with an email field, an image captcha and a
 * verification code. onCreate sends a show event, builds a VerifyEmailPresenter with a
 * "RESET_PASSWORD" requester and links it to this view. It then wires the listeners and one shared
 * text watcher, and restores any stored captcha wait and code countdown from "AccountPrefs". The
 * captcha is loaded last. updateGetCodeState enables the get-code button from the trimmed email
 * and captcha, while setNotExistVisible and setFrequentError switch the on-screen messages. The
 * lifecycle methods save and restore the three fields, and hide the email suggestion popup on stop
 * so onResume can reopen it.
 */
package com.transsion.xuanniao.account.verify.view;

import androidx.webkit.internal.ScreenActionCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.search.MultiTextWatcher;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.EmailInput;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;

import account.email.VerifyEmailPresenter;

import account.VerifyRequester;
import account.click.ClickDispatcher;
import account.verify.VerifyEmailView;

import app.account2.AccountEncoder;
import app.analytics3.SoundDownloadingAdTracker;


public class VerifyEmailActivity extends BaseActivity implements VerifyEmailView {
    public EmailInput emailInput;
    public CaptchaCodeInput captchaInput;
    public SmsCodeInput smsCodeInput;
    public VerifyEmailPresenter presenter;
    public ErrorView errorView;
    /**
     * Set in onStop when a showing popup was dismissed; onResume reads it and clears it.
     */
    public boolean pendingPopupRestore = false;

    // 根据输入内容更新获取验证码按钮状态
    public static void updateGetCodeState(VerifyEmailActivity activity) {
        SmsCodeInput smsCodeInput = activity.smsCodeInput;
        // While the code countdown runs, the button stays disabled so no new code can be
        // requested.
        if (smsCodeInput.counting) {
            smsCodeInput.setGetCodeEnable(false);
        } else {
            smsCodeInput.setGetCodeEnable(activity.getEmailText()
                    .matches("^([A-Za-z0-9_\\-.])+@([A-Za-z0-9_\\-])+\\.(([A-Za-z])+\\.)?([A-Za-z]{2,6})$")
                    && activity.getCaptchaText().length() >= 4);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_verify_email);
        // The show event is sent once each time the activity is created, including after
        // recreation.
        SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "reset_by_email_show");
        VerifyEmailPresenter newPresenter = new VerifyEmailPresenter(1);
        newPresenter.requester = new VerifyRequester("RESET_PASSWORD");
        presenter = newPresenter;
        // The view link is set before anything else that uses the presenter, including
        // startCountdown and showCaptcha.
        newPresenter.view = this;

        getActionBar().setTitle(getString(R.string.xn_forget_pwd_title));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        emailInput = (EmailInput) findViewById(R.id.emailInput);
        captchaInput = (CaptchaCodeInput) findViewById(R.id.captchaCodeInput);
        smsCodeInput = (SmsCodeInput) findViewById(R.id.smsCodeInput);
        errorView = (ErrorView) findViewById(R.id.errorView);

        captchaInput.setCaptchaListener(new ScreenActionCallback(this, 22));
        smsCodeInput.setSmsCodeListener(new ScreenActionCallback(this, 23));
        // One watcher instance serves all three edit fields.
        MultiTextWatcher watcher = new MultiTextWatcher(this, 25);
        captchaInput.edit.addTextChangedListener(watcher);
        emailInput.edit.addTextChangedListener(watcher);
        smsCodeInput.edit.addTextChangedListener(watcher);

        // The phone reset screen reads this same captcha limit key, so a stored wait restarts the
        // countdown on either screen. A value of 0 (the default) means no wait.
        long captchaTime = getApplicationContext().getSharedPreferences("AccountPrefs", MODE_PRIVATE)
                .getLong("key_captcha_limit_reset_pwd", 0);
        if (captchaTime > 0) {
            presenter.startCountdown(captchaTime);
        }

        // The code countdown uses its own key, separate from the phone screen's key.
        long codeTime = getApplicationContext().getSharedPreferences("AccountPrefs", MODE_PRIVATE)
                .getLong("key_verify_email", 0);
        smsCodeInput.restoreCountDown(codeTime);
        // One dispatcher handles the next button, the not-exist link and the container.
        ClickDispatcher onClickListener = new ClickDispatcher(this, 23);
        findViewById(R.id.next).setOnClickListener(onClickListener);
        findViewById(R.id.notExistSuffix).setOnClickListener(onClickListener);
        findViewById(R.id.container).setOnClickListener(onClickListener);

        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();
        // The captcha is requested only after every view and listener is bound.
        presenter.showCaptcha();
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
            errorView.setErrorText(getStringSafe(
                    R.string.xn_frequent_count, AccountEncoder.formatDuration(remain)));
            errorView.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so old wait text is not left on the view.
            errorView.setErrorText("");
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean isOutsideEditText(View rootView, MotionEvent event) {
        // Returns true only when the touch falls outside all three edit fields.
        return !BaseActivity.isPointInView(emailInput.getEdit(), event)
                && !BaseActivity.isPointInView(captchaInput.getEdit(), event)
                && !BaseActivity.isPointInView(smsCodeInput.getEdit(), event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The view link is cleared and any running countdown is cancelled, so the presenter no
        // longer points at this finished activity.
        if (presenter != null) {
            presenter.view = null;
            if (presenter.countdown != null) {
                presenter.countdown.cancel();
            }
        }
        smsCodeInput.resetCountDown();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        emailInput.setText(savedInstanceState.getString("email"));
        captchaInput.setText(savedInstanceState.getString("imageCaptcha"));
        smsCodeInput.setText(savedInstanceState.getString("verification"));
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getNavigationBarHeight();
        view.setLayoutParams(params);
        // The popup is reopened only when the email is not empty, its field has focus and onStop
        // dismissed a popup. The flag is cleared first, so this happens at most once per stop.
        if (emailInput != null
                && !TextUtils.isEmpty(emailInput.getText())
                && emailInput.getEdit().hasFocus()
                && pendingPopupRestore) {
            pendingPopupRestore = false;
            emailInput.showAssociationPopup();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved values are trimmed; onRestoreInstanceState reads the same keys and sets them
        // back as saved.
        outState.putString("email", getEmailText());
        outState.putString("imageCaptcha", getCaptchaText());
        outState.putString("verification", smsCodeInput.getText().trim());
    }

    @Override
    public final void onStop() {
        super.onStop();
        // A popup that is showing is dismissed, and the flag is set so onResume can bring it back.
        if (emailInput != null && emailInput.isPopupShowing()) {
            pendingPopupRestore = true;
            emailInput.dismissPopup();
        }
    }

    public final String getCaptchaText() {
        // Trimmed text is used both for the button check and for saved state.
        return captchaInput.getText().trim();
    }

    public final String getEmailText() {
        return emailInput.getText().trim();
    }
}
