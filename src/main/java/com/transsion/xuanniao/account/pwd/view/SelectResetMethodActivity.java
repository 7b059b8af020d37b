/*
 * Lets the user pick phone or email to reset a forgotten password, then hands off to
 * SetPwdActivity. Taps on both buttons go to one shared click dispatcher. The chosen verification
 * screen returns under request code 2001 or 2002, and its phone, email, ticket and
 * verification_code extras are forwarded to SetPwdActivity under 2003. Phone and email are kept in
 * fields between these two results, so a successful password set can return them to this
 * activity's caller.
 */
package com.transsion.xuanniao.account.pwd.view;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;

import actions.ActivityHolder;

import app.analytics3.SoundDownloadingAdTracker;

import account.click.ClickDispatcher;

public class SelectResetMethodActivity extends BaseActivity {
    public static final int initialRequestCode = 0;
    /**
     * Request codes keep the two verification routes (2001 phone, 2002 email) apart from the
     * password-setting step (2003) in onActivityResult.
     */
    public final int requestCodeSelectPhone = 2001;
    public final int requestCodeSelectEmail = 2002;
    public final int requestCodeSetPwd = 2003;
    /**
     * Captured from the verification result and read again when SetPwdActivity returns, so they
     * must keep their values between the two results.
     */
    public String phone;
    public String email;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeSelectPhone || requestCode == requestCodeSelectEmail) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    phone = data.getStringExtra("phone");
                    email = data.getStringExtra("email");

                    Intent intent = new Intent(this, SetPwdActivity.class);
                    intent.putExtra("pwdChange", true);
                    intent.putExtra("isReset", true);
                    intent.putExtra("email", email);
                    intent.putExtra("phone", phone);
                    intent.putExtra("ticket", data.getStringExtra("ticket"));
                    intent.putExtra("verification_code", data.getStringExtra("verification_code"));
                    // Both routes end here, and the verification extras are passed through
                    // unchanged.
                    startActivityForResult(intent, requestCodeSetPwd);
                }
            } else if (resultCode == 1001) {
                finish();
            }
        } else if (requestCode == requestCodeSetPwd) {
            // Only a successful password set produces a result; any other result code leaves this
            // screen open.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(phone)) {
                    // Keep only the part after the '-' separator
                    if (phone.contains("-")) {
                        // With "12-345" the split gives ["12", "345"] and phone becomes "345".
                        // "12-" splits to a single element, so phone is kept as it is.
                        final String[] split = phone.split("-");
                        if (split.length > 1) {
                            phone = split[1];
                        }
                    }
                    intent.putExtra("phone", phone);
                }

                if (!TextUtils.isEmpty(email)) {
                    intent.putExtra("email", email);
                }
                // The caller gets RESULT_OK with whichever of phone and email are non-empty.
                setResult(resultCode, intent);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_select_reset_method);
        SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "forgot_password_show");
        final ActionBar actionBar = getActionBar();
        // The mask hides home and title and turns on the custom view, so the visible title comes
        // from the inflated xn_action_bar layout.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setCustomView(R.layout.xn_action_bar);
        TextView title = actionBar.getCustomView().findViewById(R.id.title);
        title.setText(getString(R.string.xn_forget_pwd_title));
        actionBar.getCustomView().findViewById(R.id.questionImage).setOnClickListener(new ActivityHolder(this, 6));
        final ClickDispatcher clickListener = new ClickDispatcher(this, 19);
        findViewById(R.id.phoneButton).setOnClickListener(clickListener);
        findViewById(R.id.emailButton).setOnClickListener(clickListener);
        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns to the caller without setting a result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
