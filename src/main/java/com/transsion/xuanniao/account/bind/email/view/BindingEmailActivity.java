/*
 * Screen for binding an email to the account. It builds a BindEmailPresenter, links it back to
 * this activity through the presenter's b field, and routes text changes and listener callbacks
 * from the email, captcha and code inputs into shared callback objects. The account shown in the
 * tip comes from the "accountId" extra, or else from the cached account's username. Countdown
 * limits stored in the "AccountPrefs" preferences are replayed on create, so leaving and reopening
 * the page does not reset them. onDestroy stops the presenter timer and detaches the presenter.
 */
package com.transsion.xuanniao.account.bind.email.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.webkit.internal.ScreenActionCallback;

import com.google.android.material.search.MultiTextWatcher;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.EmailInput;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.model.data.AccountRes;

import app.dispatch5.ActionDispatcher2;

import account.bind.BindEmailPresenter;
import bindemail.BindEmailView;

import account.click.ClickDispatcher;

import app.ui2.MultiStateHolder;

import app.util3.AppUtils;

import ads.util.AccountHolder;

import app.security.ImageHelper;

import app.analytics3.SoundDownloadingAdTracker;

import util.AccountUtils;

import account.VerifyRequester;

public class BindingEmailActivity extends BaseActivity implements BindEmailView {

    public BindEmailPresenter presenter;

    public EmailInput emailInput;
    public CaptchaCodeInput captchaInput;
    public SmsCodeInput smsCodeInput;
    public ErrorView errorView;
    public boolean keyboardWasShown = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xn_activity_binding_email);

        // The presenter gets all its helper objects before it is stored in the field and linked
        // back to this view.
        BindEmailPresenter current = new BindEmailPresenter(14, false);
        current.client = new ImageHelper(8);
        current.dialogHolder = new VerifyRequester("BIND");
        presenter = current;

        // Back-reference from the presenter to this activity. onDestroy sets it to null again, so
        // the presenter cannot reach the view after destruction.
        current.b = this;

        // An empty or missing extra falls back to the cached account's username. If no account is
        // cached either, the value stays empty or null and is still shown in the tip below.
        String email = getIntent().getStringExtra("accountId");
        if (TextUtils.isEmpty(email)) {
            AccountRes accountRes = AccountHolder.accountManager.getAccount(this);
            if (accountRes != null) {
                email = accountRes.username;
            }
        }

        presenter.email = email;

        // ActionBar
        getActionBar().setTitle(getString(R.string.xn_bind_email));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        RelativeLayout inputL = findViewById(R.id.inputL);


        TextView tipsV = findViewById(R.id.tips);
        // Fills the binding message with the localized word for email and the account id resolved
        // above.
        tipsV.setText(getStringSafe(R.string.xn_binding_for, getString(R.string.xn_email_middle), presenter.email));

        // Email
        emailInput = findViewById(R.id.emailInput);

        // CaptchaCode
        captchaInput = findViewById(R.id.captchaCodeInput);

        // SmsCode
        smsCodeInput = findViewById(R.id.smsCodeInput);

        // Error View
        errorView = findViewById(R.id.errorView);

        //BindBtn
        findViewById(R.id.bindBtn).setOnClickListener(new ClickDispatcher(BindingEmailActivity.this, 1));


        // One watcher instance is shared by all three edit fields, so a text change in any of them
        // goes through the same callback.
        MultiTextWatcher watcher = new MultiTextWatcher(BindingEmailActivity.this, 9);
        emailInput.edit.addTextChangedListener(watcher);
        captchaInput.edit.addTextChangedListener(watcher);
        smsCodeInput.edit.addTextChangedListener(watcher);
        emailInput.setAssociationListener(new AppUtils(24));
        captchaInput.setCaptchaListener(new ActionDispatcher2(BindingEmailActivity.this, 26));
        smsCodeInput.setSmsCodeListener(new ScreenActionCallback(BindingEmailActivity.this, 28));

        final View section = findViewById(R.id.bindEmailL);
        section.setOnClickListener(new ClickDispatcher(BindingEmailActivity.this, 1));

        // 记录退出页面后倒计时
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("AccountPrefs", MODE_PRIVATE);
        // A stored limit of 0, which is also the default when the key is absent, means no pending
        // limit. Only a positive value restarts the presenter countdown with that value.
        long countdownTime = preferences.getLong("key_captcha_limit_bind", 0L);
        if (countdownTime > 0) {
            presenter.startCountdown(countdownTime);
        }

        SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("AccountPrefs", MODE_PRIVATE);
        // Unlike the limit above, this value is passed to the SMS input unconditionally, including
        // 0 when nothing was stored.
        long countdownTime2 = preferences2.getLong("key_binding_email_count", 0);
        smsCodeInput.restoreCountDown(countdownTime2);

        ((OverBoundNestedScrollView) findViewById(R.id.scrollView)).setUpOverScroll();

        // Called last, after all inputs and restored countdowns are in place.
        presenter.showCaptchaDialog();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The null check covers the case where no countdown was ever started. Cancelling stops
            // further ticks once the screen is gone.
            if (presenter.countdownTimer != null) {
                presenter.countdownTimer.cancel();
            }
            // Clears the link set in onCreate, so the presenter no longer holds the destroyed
            // activity.
            presenter.b = null;
        }
        smsCodeInput.resetCountDown();
    }

    /**
     * 更新获取验证码按钮状态
     *
     * @param activity BindingEmailActivity 实例
     */
    public static void updateGetCodeState(BindingEmailActivity activity) {
        // While the SMS input is counting down, the button stays disabled whatever the inputs
        // contain.
        if (activity.smsCodeInput.counting) {
            activity.smsCodeInput.setGetCodeEnable(false);
        } else {
            String email = activity.emailInput.getText();
            String captcha = activity.captchaInput.getText();

            // The email needs one or more letters, digits, underscores, hyphens or dots, then an
            // @, then one domain label without dots, then a dot. An optional letters-only label
            // and dot may follow, and it must end in a suffix of 2 to 6 letters. So a suffix of 7
            // letters fails, and so does a host with more than three dot-separated parts after the
            // @.
            boolean isEmailValid = email.matches("^([A-Za-z0-9_\\-.])+@([A-Za-z0-9_\\-])+\\.(([A-Za-z])+\\.)?([A-Za-z]{2,6})$");
            // Only the length is checked: 3 characters keep the button off, and 4 or more allow
            // it.
            boolean isCaptchaValid = captcha.length() >= 4;

            activity.smsCodeInput.setGetCodeEnable(isEmailValid && isCaptchaValid);
        }
    }

    @Override
    public final boolean isOutsideEditText(View v, MotionEvent event) {
        // True only when the touch lies outside all three edit fields. A touch on any one of them
        // returns false.
        return !BaseActivity.isPointInView(emailInput.getEdit() , event)
                && !BaseActivity.isPointInView(captchaInput.getEdit(), event)
                && !BaseActivity.isPointInView(smsCodeInput.getEdit(), event);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onRestoreInstanceState. The presenter's email and countdowns
        // are rebuilt in onCreate instead of from this bundle.
        outState.putString("email", emailInput.getText());
        outState.putString("smsCode", smsCodeInput.getText());
        outState.putString("captchaCode", captchaInput.getText());
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Each field is restored only when its key exists, so a missing key leaves that input as
        // onCreate set it.
        if (savedInstanceState.containsKey("email")) {
            emailInput.setText(savedInstanceState.getString("email"));
        }
        if (savedInstanceState.containsKey("smsCode")) {
            smsCodeInput.setText(savedInstanceState.getString("smsCode"));
        }
        if (savedInstanceState.containsKey("captchaCode")) {
            captchaInput.setText(savedInstanceState.getString("captchaCode"));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // If the email suggestion popup is open when the screen stops, it is dismissed and the
        // flag is set so onResume can reopen it.
        if (emailInput != null && emailInput.isPopupShowing()) {
            keyboardWasShown = true;
            emailInput.dismissPopup();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 适配全面屏
        View placeholder = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
        // Recomputed on every resume so the bottom spacer matches the current navigation bar
        // height.
        layoutParams.height = getNavigationBarHeight();
        placeholder.setLayoutParams(layoutParams);

        // The popup comes back only when all four checks pass: the input exists, has text, still
        // has focus, and onStop dismissed the popup. The flag is cleared first, so the popup
        // reopens once.
        if (emailInput != null && !TextUtils.isEmpty(emailInput.getText()) && emailInput.getEdit().hasFocus() && keyboardWasShown) {
            keyboardWasShown = false;
            emailInput.showAssociationPopup();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The superclass call still runs after finish(), and its return value is passed back
            // for every item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示频繁操作提示信息
     *
     * @param show 是否显示提示信息
     * @param time 邮箱验证码倒计时时间
     */
    public final void showFrequentError(boolean show, long time) {
        // Hiding returns early, so the time argument is ignored when show is false.
        if (!show) {
            errorView.setVisibility(View.GONE);
            return;
        }

        // The remaining time is formatted by AccountUtils and inserted into the frequent-operation
        // message.
        String countdownTime = AccountUtils.formatDuration(time);
        errorView.setErrorText(getStringSafe(R.string.xn_frequent_count, countdownTime));
        errorView.setVisibility(View.VISIBLE);
    }

    public final void showCannotBindDialog() {
        MultiStateHolder accDialogBuilder = new MultiStateHolder(this, R.style.dialog_soft_input);
        String title = getString(R.string.xn_cannot_bind);
        // Title and message are written into the builder's extra object, which this code casts to
        // DialogParams.
        DialogParams params = (DialogParams) accDialogBuilder.extra;
        params.title = title;
        String email = getString(R.string.xn_email_middle);
        params.message = getStringSafe(R.string.xn_cannot_bind_note, email);
        accDialogBuilder.setPositiveButton(getString(R.string.xn_got_it), null);
        accDialogBuilder.show();
    }

    @Override
    public final void onBackPressed() {
        // The default back handling runs first. Then, if an account is cached, a bind-end event is
        // tracked with 1 when that account already has an email and 0 otherwise.
        super.onBackPressed();
        AccountRes res = AccountHolder.accountManager.getAccount(this);
        if (res != null) {
            SoundDownloadingAdTracker.getInstance(this)
                    .trackBindEnd(0, TextUtils.isEmpty(res.email) ? 0 : 1, "email");
        }
    }
}
