/*
 * Asks the user to confirm their password before an operation and returns RESULT_OK to the caller
 * once verification succeeds. onCreate creates a VerifyEmailPresenter as shared state, logs a show
 * event with the optional source extra, then calls setupViews, which subclasses may override. Taps
 * go to one click dispatcher and text changes go to a watcher. A stored lockout time is handed to
 * the presenter, whose countdown state is shown through updateCountdown and updateLimitState. A
 * RESULT_OK for request code 1001 also counts as success.
 */
package com.transsion.xuanniao.account.pwd.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.search.MultiTextWatcher;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.PasswordInput;

import app.analytics3.SoundDownloadingAdTracker;

import account.click.ClickDispatcher;

import data.ByteArrayPool;

import presenter.VerifyEmailPresenter;
import presenter.VerifyPwdCallback;

import app.account2.AccountEncoder;

public class VerifyPwdActivity extends BaseActivity implements VerifyPwdCallback {
    public static final int initialOperationCode = 0;
    public final int requestCodeVerify = 1001;
    public VerifyEmailPresenter verifyState;
    public PasswordInput passwordInput;
    public ErrorView errorView;

    public String getOperationTitle() {
        // The operation extra holds a string resource id; when it is absent, the default -1 gives
        // an empty title.
        int operation = getIntent().getIntExtra("operation", -1);
        if (operation == -1) {
            return "";
        }
        return getString(operation);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and non-OK results are ignored and leave the screen open.
        if (requestCode == requestCodeVerify && resultCode == Activity.RESULT_OK) {
            onSuccess();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VerifyEmailPresenter verifyEmailPresenter = new VerifyEmailPresenter(0);
        verifyEmailPresenter.pool = new ByteArrayPool(9);
        this.verifyState = verifyEmailPresenter;
        // The presenter must exist before setupViews runs, because setupViews writes the operation
        // title and account id into it.
        verifyEmailPresenter.target = this;
        SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(this);
        String source = getIntent().getStringExtra("source");
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(source)) {
            params.putString("source", source);
        }
        tracker.sendEvent(params, "identity_verify_show");
        AccountEncoder.setSecureFlag(this, true);
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifyState.countdown != null) {
            verifyState.countdown.cancel();
        }
        verifyState.target = null;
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
        final View view = findViewById(R.id.placeholder);
        if (view != null) {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = getNavigationBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void setupViews() {
        setContentView(R.layout.xn_activity_verify_pwd);
        verifyState.operationTitle = getOperationTitle();
        verifyState.accountId = getAccountId();
        getActionBar().setTitle(getString(R.string.xn_verify_pwd));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        passwordInput = findViewById(R.id.passwordInput);
        passwordInput.passwordView.addTextChangedListener(new MultiTextWatcher(this, 23));
        ((TextView) findViewById(R.id.note)).setText(getStringSafe(R.string.xn_verify_pwd_note, verifyState.accountId));
        // The verify-code entry is made visible only when the caller passes havePhoneOrEmail; its
        // click listener is attached either way.
        if (getIntent().getBooleanExtra("havePhoneOrEmail", false)) {
            findViewById(R.id.verifyCode).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.verifyCode).setOnClickListener(new ClickDispatcher(this, 21));
        findViewById(R.id.forgetPwd).setOnClickListener(new ClickDispatcher(this, 21));
        findViewById(R.id.next).setOnClickListener(new ClickDispatcher(this, 21));
        errorView = ((ErrorView) findViewById(R.id.errorView));

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("AccountPrefs", 0);
        // Restores any lockout time saved under key_verify_pwd_limit; the value is 0 when none was
        // stored.
        verifyState.setLimitMillis(preferences.getLong("key_verify_pwd_limit", 0));

        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();
    }

    public String getAccountId() {
        return getIntent().getStringExtra("accountId");
    }

    public final void updateLimitState(boolean limited, long millis) {
        // While limited, the error shows the remaining time and the Next button is left unchanged.
        if (limited) {
            if (errorView != null) {
                errorView.setErrorText(getStringSafe(R.string.xn_pwd_limit, AccountEncoder.formatDuration(millis)));
                errorView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (errorView != null) {
            // Replaces the remembered text with "-1" before clearing the message, so
            // updateNextButton compares the input against that value.
            errorView.setTag(R.id.passwordInput, "-1");
            errorView.setErrorText("");
            errorView.setVisibility(View.GONE);
        }
        updateNextButton();
    }

    /** updateLimitState under the name the countdown callbacks call it by. */
    public final void updateCountdown(boolean limited, long millis) {
        updateLimitState(limited, millis);
    }

    public final void updateNextButton() {
        // The error stays visible while the input equals the text stored in the error view's tag,
        // or while a countdown is running. For example, typed "abc" with tag "abc" keeps it shown.
        boolean showError = passwordInput.getText().equals(errorView.getTag(R.id.passwordInput))
                || (verifyState.countdown != null && verifyState.countdown.running);
        errorView.setVisibility(showError ? View.VISIBLE : View.GONE);
        // Next is enabled only when the input is non-empty and no countdown is running.
        findViewById(R.id.next).setEnabled(!TextUtils.isEmpty(passwordInput.getText())
                && !(verifyState.countdown != null && verifyState.countdown.running));
    }
}
