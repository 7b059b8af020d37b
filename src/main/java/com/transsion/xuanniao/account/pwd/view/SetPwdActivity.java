/*
 * Collects and confirms a new password, either as the last step of a reset or as a password change
 * or set. onCreate reads isReset and pwdChange from the intent into an ActivityWrapper state
 * object. For a reset, it also copies email, phone, ticket and verification_code into that object.
 * Save taps go to a shared click dispatcher, text changes in both inputs go to one watcher, and
 * focus changes on the confirm field go to SetPwdListener. markPasswordSetAndFinish ends the flow
 * with RESULT_OK, which SelectResetMethodActivity waits for under request code 2003.
 */
package com.transsion.xuanniao.account.pwd.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.material.search.MultiTextWatcher;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.FormatView;
import com.transsion.xuanniao.account.comm.widget.PasswordInput;
import com.transsion.xuanniao.account.model.data.AccountRes;

import app.network.AccountManager;

import app.analytics3.SoundDownloadingAdTracker;

import account.click.ClickDispatcher;

import data.ByteArrayPool;

import ads.util.AccountHolder;

import accountui.SetPwdListener;

import presenter.ActivityWrapper;
import presenter.SetPwdCallback;

import app.account2.AccountEncoder;

import java.util.ArrayList;

public class SetPwdActivity extends BaseActivity implements SetPwdCallback {
    public ActivityWrapper pwdState;
    public FormatView formatView;
    public ErrorView errorView;
    public PasswordInput newPwdInput;
    public PasswordInput confirmPwdInput;
    public String pendingPassword;
    public boolean passwordSet;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_set_pwd);
        // FLAG_SECURE makes the system block screenshots of this window and hide its content in
        // the recent-apps preview while passwords are shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        ActivityWrapper pwdState = new ActivityWrapper(14, false);
        pwdState.pool = new ByteArrayPool(9);
        this.pwdState = pwdState;
        boolean pwdChange = false;
        boolean isReset = false;
        try {
            isReset = getIntent().getBooleanExtra("isReset", false);
        } catch (Exception e) {
            // Unreadable extras fall back to the default
        }
        pwdState.isReset = isReset;
        // Hands this activity to the state object; onDestroy clears the reference again.
        this.pwdState.b = this;
        try {
            pwdChange = getIntent().getBooleanExtra("pwdChange", false);
        } catch (Exception e) {
            // Unreadable extras fall back to the default
        }
        this.pwdState.pwdChange = pwdChange;
        // Reset extras are read only in the reset flow; otherwise these fields keep whatever the
        // ActivityWrapper constructor gave them.
        if (this.pwdState.isReset) {
            this.pwdState.email = getIntentExtra("email");
            this.pwdState.phone = getIntentExtra("phone");
            this.pwdState.ticket = getIntentExtra("ticket");
            this.pwdState.verificationCode = getIntentExtra("verification_code");
        }

        AccountEncoder.setSecureFlag(this, true);
        if (this.pwdState.pwdChange) {
            getActionBar().setTitle(getString(R.string.xn_pwd_change));
        } else {
            getActionBar().setTitle(getString(R.string.xn_set_pwd));
        }
        getActionBar().setDisplayHomeAsUpEnabled(true);

        formatView = findViewById(R.id.formatView);
        String[] formatList = {
                getString(R.string.xn_don) + getResources().getString(R.string.xn_pwd_format_list_1),
                getString(R.string.xn_don) + getResources().getString(R.string.xn_pwd_format_list_2),
                getString(R.string.xn_don) + getResources().getString(R.string.xn_pwd_format_list_3)
        };
        // A password change shows all three format rules. Otherwise the first rule is skipped, so
        // only rules 2 and 3 appear.
        int startIndex = this.pwdState.pwdChange ? 0 : 1;
        ArrayList<String> formats = new ArrayList<>();
        for (int i = startIndex; i < 3; i++) {
            formats.add(formatList[i]);
        }
        formatView.setFormats(formats);

        errorView = findViewById(R.id.errorView);
        newPwdInput = findViewById(R.id.newPwdInput);
        confirmPwdInput = findViewById(R.id.confirmPwdInput);

        newPwdInput.setPwdLogoVisible(View.GONE);
        confirmPwdInput.setPwdLogoVisible(View.GONE);
        newPwdInput.setNeedCheck(true);
        confirmPwdInput.setNeedCheck(true);

        final ClickDispatcher clickListener = new ClickDispatcher(this, 20);
        findViewById(R.id.savePwdBtn).setOnClickListener(clickListener);

        MultiTextWatcher multiTextWatcher = new MultiTextWatcher(this, 22);
        // One watcher instance serves both fields, so an edit in either one triggers the same
        // handling.
        newPwdInput.passwordView.addTextChangedListener(multiTextWatcher);
        confirmPwdInput.passwordView.addTextChangedListener(multiTextWatcher);
        confirmPwdInput.setFocusChange(new SetPwdListener(this));

        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();

        // Reset and change are checked separately, so an intent with both flags set sends both
        // events.
        if (this.pwdState.isReset) {
            SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "reset_password_show");
        }

        if (this.pwdState.pwdChange) {
            SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "change_pwd_show");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (pwdState != null) {
            pwdState.b = null;
        }
    }

    /**
     * Reports a mismatch only when both fields are filled and differ. An empty new or confirm
     * field gives false, "abc" against "abd" gives true, and equal texts give false.
     */
    public static boolean hasMismatchedPasswords(SetPwdActivity activity) {
        if (TextUtils.isEmpty(activity.newPwdInput.getText()) || TextUtils.isEmpty(activity.confirmPwdInput.getText())) {
            return false;
        }
        return !TextUtils.equals(activity.newPwdInput.getText(), activity.confirmPwdInput.getText());
    }

    public final void markPasswordSetAndFinish() {
        // The account flag is updated only for a logged-in user with a stored account, but the
        // result is set in every case.
        final SharedPreferences preferences = getApplicationContext().getSharedPreferences("AccountPrefs", 0);
        if (preferences.getBoolean("is_logged_in", false)) {
            final AccountManager instance = AccountHolder.CryptoKeyProvider;
            AccountRes accountRes = instance.getAccount(this);
            if (accountRes != null) {
                // Updates the stored account so later screens see that a password now exists;
                // SettingVerifyPwdActivity reads this flag to decide whether to ask for the
                // password.
                accountRes.existPassword = true;
                instance.saveAccount(this, accountRes);
            }
        }

        setResult(Activity.RESULT_OK);
        finish();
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
            // Resized on each resume to the value from getNavigationBarHeight, so the bottom
            // spacer follows that value.
            layoutParams.height = getNavigationBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Every stop finishes the screen, including leaving for another app, so the entered
        // passwords are gone when the user comes back.
        finish();
    }
}
