/*
 * Shows the account's current email binding and offers a button to bind an email or change it. The
 * email comes from saved state or from the "email" extra, and refreshEmailState redraws the whole
 * screen from it. A successful result for request 1001 replaces the email, writes it into the
 * cached account and sets emailChanged. That flag makes both the up button and the back key return
 * the new email to the caller with RESULT_OK.
 */
package com.transsion.xuanniao.account.bind.email.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;

import account.click.ClickDispatcher;

import ads.util.AccountHolder;

import app.network.AccountManager;

public class ManageEmailActivity extends BaseActivity {
    public String email;
    public String accountId;
    /**
     * Request code checked in onActivityResult. Results for any other code are ignored.
     */
    public final int requestCode = 1001;
    /**
     * Set only by a successful result and kept across recreation, so a restored screen still
     * reports the change when closed.
     */
    public boolean emailChanged = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_manage_email);
        accountId = getIntent().getStringExtra("accountId");

        getActionBar().setTitle(getString(R.string.xn_email));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // A saved email, even an empty one, takes precedence over the intent. Only a missing saved
        // value falls back to the "email" extra.
        if (savedInstanceState != null && savedInstanceState.containsKey("email")) {
            email = savedInstanceState.getString("email");
            emailChanged = savedInstanceState.getBoolean("emailChanged", false);
        } else {
            email = getIntent().getStringExtra("email");
        }

        refreshEmailState(email);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The email is always saved, even when empty, so a restore keeps the current state.
        outState.putString("email", email);
        outState.putBoolean("emailChanged", emailChanged);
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
        // All three conditions are required. A cancelled result or a missing intent leaves the
        // email and the cache untouched.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            // 绑定/修改邮箱成功
            emailChanged = true;
            // The returned email replaces the field before the cache write, so both hold the same
            // value.
            email = data.getStringExtra("email");

            // 更新缓存中的 email
            AccountManager accountManager = AccountHolder.accountManager;
            AccountRes accountRes = accountManager.getAccount(this);
            // The account read from the cache gets the new email and is saved back through the
            // same manager.
            accountRes.email = email;
            accountManager.saveAccount(this, accountRes);

            refreshEmailState(email);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Without a change no result is set, so the caller gets the default result.
            if (emailChanged) {
                Intent backIntent = new Intent();
                backIntent.putExtra("email", email);
                setResult(Activity.RESULT_OK, backIntent);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        if (emailChanged) {
            Intent backIntent = new Intent();
            backIntent.putExtra("email", email);
            setResult(Activity.RESULT_OK, backIntent);
        }
        // The result is set before the superclass finishes the activity, which is required for the
        // caller to receive it.
        super.onBackPressed();
    }

    public final void refreshEmailState(String email) {
        // An empty or null email selects the unbound layout: the empty section and the bind label
        // are shown, and the bound title and tips are hidden. Otherwise the change label with gray
        // styling is used.
        findViewById(R.id.emptyL).setVisibility(TextUtils.isEmpty(email) ? View.VISIBLE : View.GONE);
        Button bindBtn = findViewById(R.id.bindBtn);
        // A new listener is attached on every refresh and replaces the previous one.
        bindBtn.setOnClickListener(new ClickDispatcher(this, 2));
        if (TextUtils.isEmpty(email)) {
            bindBtn.setText(R.string.xn_bind_email);
            bindBtn.setTextColor(getColorStateList(R.color.os_button_on_color_selector));
            bindBtn.setBackgroundResource(R.drawable.os_btn_big);
        } else {
            bindBtn.setText(R.string.xn_change);
            bindBtn.setTextColor(getColorStateList(R.color.os_platform_basic_color_selector));
            bindBtn.setBackgroundResource(R.drawable.os_btn_big_gray);
        }

        TextView titleTv = findViewById(R.id.title);
        // The text is set even for an empty email, but the view is hidden in that case.
        titleTv.setText(getStringSafe(R.string.xn_bound, email));
        titleTv.setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
        findViewById(R.id.tips).setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);

        TextView unboundTipsTv = findViewById(R.id.unboundTips);
        unboundTipsTv.setText(getStringSafe(R.string.xn_unbind_tips, getString(R.string.xn_email_middle)));

        TextView tipsTv = findViewById(R.id.tips);
        tipsTv.setText(getStringSafe(R.string.xn_bind_tips, getString(R.string.xn_email_middle)));

        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();
    }
}
