/*
 * Runs a screen that has the user confirm the signed-in account before going on, using an account
 * field (phone with country prefix, or email), an image captcha and a verification code. onCreate
 * builds a VerifyAccountPresenter, links it to this view, loads the captcha, and starts a
 * background thread that loads country data. Text changes in all three fields go to one shared
 * watcher, and the static updateGetCodeState decides whether the get-code button is enabled.
 * checkAccountMatches compares the input with the stored account info. The lifecycle methods save
 * and restore the fields, receive SMS autofill events only between onStart and onStop, and hide
 * the suggestion popup on stop so onResume can reopen it.
 */
package com.transsion.xuanniao.account.verify.view;

import account.VerifyRequester;

import app.dispatch2.TaskRunner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AccountScreenListener;

import account.click.ClickDispatcher;
import account.verify.VerifyAccountPresenter;
import account.verify.VerifyAccountView;
import account.verify.VerifyCountryCallback;

import app.account2.AccountEncoder;
import app.analytics3.SoundDownloadingAdTracker;

import ads.util.AccountHolder;

import com.google.android.material.search.MultiTextWatcher;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.AccountInput;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.SmsCodeEvent;

import androidx.webkit.internal.ScreenActionCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VerifyAccountActivity extends BaseActivity implements VerifyAccountView {

    public AccountInput accountInput;
    public CaptchaCodeInput captchaInput;
    public SmsCodeInput smsCodeInput;
    public VerifyAccountPresenter presenter;
    public ErrorView errorView;
    /**
     * Request code for the country picker; onActivityResult ignores any result that carries a
     * different code.
     */
    public final int countryRequestCode = 1001;

    // 记录是否需要回显联想框
    public boolean pendingPopupRestore = false;

    // 校验输入的账号是否与当前登录账号一致，不一致时提示账号不存在
    public static boolean checkAccountMatches(VerifyAccountActivity activity) {
        // With no stored account info (null) there is nothing to compare against, so the input is
        // accepted and the method returns true.
        AccountRes res = AccountHolder.instance.getAccountInfo(activity);
        if (res != null) {
            // Type 3 is compared as a phone: the stored phone must equal the country code value, a
            // hyphen and the typed text, so code "86" with input "13800000000" must match
            // "86-13800000000". Any other type must equal the stored email exactly as typed.
            if (activity.accountInput.getType() == 3) {
                if (!TextUtils.equals(res.phone,
                        activity.presenter.getCountryCodeValue() + "-" + activity.accountInput.getText())) {
                    // On a mismatch the error is shown and false is returned, so the caller can
                    // stop the step.
                    activity.showAccountNotExist();
                    return false;
                }
            } else if (!TextUtils.equals(res.email, activity.accountInput.getText())) {
                activity.showAccountNotExist();
                return false;
            }
        }
        return true;
    }

    // 根据输入内容更新获取验证码按钮状态
    public static void updateGetCodeState(VerifyAccountActivity activity) {
        SmsCodeInput smsCodeInput = activity.smsCodeInput;
        // While a code countdown is running the button stays disabled whatever the input is, so a
        // second code cannot be requested before the countdown ends.
        if (smsCodeInput.counting) {
            smsCodeInput.setGetCodeEnable(false);
        } else {
            boolean accountValid = activity.accountInput.getType() == 3
                    ? AccountEncoder.isValidPhone(activity.accountInput.getText())
                    : activity.accountInput.getText()
                    .matches("^([A-Za-z0-9_\\-.])+@([A-Za-z0-9_\\-])+\\.(([A-Za-z])+\\.)?([A-Za-z]{2,6})$");
            // The captcha also needs at least 4 characters. A valid account with captcha "ab1"
            // still leaves the button disabled.
            activity.smsCodeInput.setGetCodeEnable(accountValid && activity.captchaInput.getText().length() >= 4);
        }
    }

    /**
     * The presenter's wait after too many code requests: each tick shows the time left, the end
     * hides it; the get-code button is refreshed either way.
     */
    public final void updateGetCodeState(boolean counting, long remain) {
        // The error view is shown or hidden first, then the static overload works out the button
        // state again from the countdown and the inputs.
        setFrequentError(counting, remain);
        updateGetCodeState(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_verify_account);
        // The presenter gets a "VERIFY" requester and this activity as its view before showCaptcha
        // and the country task run, since both use the presenter.
        VerifyAccountPresenter newPresenter = new VerifyAccountPresenter(14, false);
        newPresenter.requester = new VerifyRequester("VERIFY");
        presenter = newPresenter;
        newPresenter.view = this;
        newPresenter.showCaptcha();
        // The country load runs through TaskRunner on a new thread, so onCreate goes on binding
        // views without waiting for it.
        VerifyAccountActivity activity = presenter.getActivity();
        VerifyCountryCallback countryCallback = new VerifyCountryCallback(presenter, presenter.getActivity());
        new Thread(new TaskRunner(19, activity, countryCallback)).start();

        getActionBar().setTitle(getString(R.string.xn_verify_account));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        TextView noteTv = (TextView) findViewById(R.id.note);
        int operation = getIntent().getIntExtra("operation", -1);
        if (operation != -1) {
            getString(operation);
        }
        // The note is filled with the "accountId" extra through getStringSafe.
        noteTv.setText(getStringSafe(R.string.xn_verify_account_note, getIntent().getStringExtra("accountId")));

        accountInput = (AccountInput) findViewById(R.id.accountInput);
        captchaInput = (CaptchaCodeInput) findViewById(R.id.captchaCodeInput);
        smsCodeInput = (SmsCodeInput) findViewById(R.id.smsCodeInput);
        errorView = (ErrorView) findViewById(R.id.errorView);

        // The prefix shown comes from the presenter's current country code. onActivityResult and
        // onRestoreInstanceState redraw it whenever that code changes.
        accountInput.setCc(presenter.getPhoneCountryPrefix());
        // The country code opens the country picker; its answer comes back under countryRequestCode.
        accountInput.setInputListener(() -> startActivityForResult(new Intent(this, CountrySelectActivity.class)
                .putExtra("countryCode", presenter.countryCode), countryRequestCode));
        captchaInput.setCaptchaListener(new AccountScreenListener(this, 20));
        smsCodeInput.setSmsCodeListener(new ScreenActionCallback(this, 21));

        // One watcher instance serves all three edit fields, so a change in any of them goes to
        // the same handler.
        MultiTextWatcher watcher = new MultiTextWatcher(this, 24);

        accountInput.edit.addTextChangedListener(watcher);
        captchaInput.edit.addTextChangedListener(watcher);
        smsCodeInput.edit.addTextChangedListener(watcher);

        findViewById(R.id.next).setOnClickListener(new ClickDispatcher(this, 22));
        findViewById(R.id.verifyPwd).setOnClickListener(new ClickDispatcher(this, 22));

        // A stored captcha limit above 0 restarts the presenter's countdown, so the wait carries
        // over when the screen is reopened. When the key is absent the default is 0 and no
        // countdown starts.
        long captchaTime = getApplicationContext().getSharedPreferences("AccountPrefs", MODE_PRIVATE)
                .getLong("key_captcha_limit_verify", 0);
        if (captchaTime > 0) {
            presenter.startCountdown(captchaTime);
        }
        boolean isLogin = getApplicationContext().getSharedPreferences("AccountPrefs", MODE_PRIVATE)
                .getBoolean("is_logged_in", false);
        // Because && short-circuits, the account info is read only when the logged-in flag is set.
        // INVISIBLE, not GONE, keeps the button's space in the layout.
        boolean isShowVerifyPwd = isLogin && AccountHolder.instance.getAccountInfo(this).existPassword;
        findViewById(R.id.verifyPwd).setVisibility(isShowVerifyPwd ? View.VISIBLE: View.INVISIBLE);

        // The stored code time for this screen goes to the code input, which restores its own
        // countdown from it.
        long smsTime = getApplicationContext().getSharedPreferences("AccountPrefs", MODE_PRIVATE)
                .getLong("key_verify_account", 0);
        smsCodeInput.restoreCountDown(smsTime);

        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();
    }

    public final void showAccountNotExist() {
        errorView.setErrorText(getString(R.string.xn_not_exist));
        errorView.setVisibility(View.VISIBLE);
        // The rejected account text is kept on the error view as a tag keyed by R.id.accountInput.
        errorView.setTag(R.id.accountInput, accountInput.getText());
    }

    /**
     * 设置/隐藏 操作受限提示
     *
     * @param remain 剩余时间
     */
    public final void setFrequentError(boolean show, long remain) {
        if (show) {
            // The remaining time is formatted by formatDuration into the frequent-count message.
            // Hiding uses GONE, so the view then takes no space.
            errorView.setErrorText(getStringSafe(R.string.xn_frequent_count, AccountEncoder.formatDuration(remain)));
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data from the picker is used. Its "key_cc" becomes the
        // presenter's country code, and the prefix is drawn again from it.
        if (requestCode == countryRequestCode && resultCode == RESULT_OK && data != null) {
            presenter.countryCode = data.getStringExtra("key_cc");
            accountInput.setCc(presenter.getPhoneCountryPrefix());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled and the presenter's view link is cleared, so the presenter no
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
        // Reads the keys written in onSaveInstanceState. The country code is put back before setCc
        // so the prefix matches the restored number.
        accountInput.setText(savedInstanceState.getString("account"));
        presenter.countryCode = savedInstanceState.getString("countryCode");
        accountInput.setCc(presenter.getPhoneCountryPrefix());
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
        // 恢复联想框
        if (accountInput != null
                && accountInput.getEdit().hasFocus()
                && accountInput.getType() == 2
                && pendingPopupRestore) {
            // The flag is cleared before the popup is shown, so one dismissal in onStop leads to
            // at most one reopening.
            pendingPopupRestore = false;
            accountInput.showAssociationPopup();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These key names must match the ones read in onRestoreInstanceState.
        outState.putString("account", accountInput.getText());
        outState.putString("countryCode", presenter.getCountryCodeValue());
        outState.putString("imageCaptcha", captchaInput.getText());
        outState.putString("verification", smsCodeInput.getText());
    }

    @Override
    public final boolean isOutsideEditText(View rootView, MotionEvent event) {
        // Returns true only when the touch falls outside all three edit fields.
        return !BaseActivity.isPointInView(accountInput.getEdit(), event)
                && !BaseActivity.isPointInView(captchaInput.getEdit(), event)
                && !BaseActivity.isPointInView(smsCodeInput.getEdit(), event);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so SMS code events arrive only between start
        // and stop.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (accountInput != null) {
            PopupWindow popupWindow = accountInput.associationPopup;
            // A popup that is showing is dismissed, and the flag is set so onResume can reopen it.
            if (popupWindow != null && popupWindow.isShowing()) {
                pendingPopupRestore = true;
                accountInput.dismissPopup();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSmsCodeReceived(SmsCodeEvent event) {
        // The code is filled in only while the input's countdown is running; otherwise the event
        // is ignored. Each autofill is tracked with this screen's name.
        if (smsCodeInput != null && smsCodeInput.counting) {
            smsCodeInput.setText(event.code);
            SoundDownloadingAdTracker.getInstance(this).trackLoginAutofill("VerifyAccountActivity");
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (accountInput != null) {
            // The suggestion popup may appear only while the window has focus.
            accountInput.setCanShowPopView(hasFocus);
        }
    }
}
