/*
 * Shows the account's bound phone number with a button to bind or change it, and reports a changed
 * number back to the caller. onCreate takes the number from saved state or else the launching
 * intent and passes it to refreshPhoneView, which switches between the empty layout and the bound
 * layout. A successful result for request 1001 stores the new number in the saved account, sets
 * phoneUpdated and redraws the views. Back and home then return that number with RESULT_OK. phone
 * and phoneUpdated survive recreation through the instance state bundle.
 */
package com.transsion.xuanniao.account.bind.phone.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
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

import ads.util.AccountHolder;

import account.click.ClickDispatcher;

import app.account2.AccountEncoder;

import app.network.AccountManager;

public class ManagePhoneActivity extends BaseActivity {

    /**
     * The current bound number; empty or null means no phone is bound, and the empty layout is
     * shown.
     */
    public String phone;

    public String accountId;

    //绑定手机
    public final int requestCode = 1001;

    /**
     * Set only after a successful bind result. It decides whether leaving the screen returns
     * RESULT_OK with the number, and it is saved so that a recreated activity still reports the
     * change.
     */
    public boolean phoneUpdated = false;

    public BidiFormatter bidiFormatter;

    public final void refreshPhoneView(String phone) {
        // Both flags come from the same check: an empty number shows emptyL and hides the title,
        // the number and the tips, and any non-empty number does the reverse.
        boolean hidePhoneIfNull = TextUtils.isEmpty(phone);
        boolean showPhoneIfNotNull = !TextUtils.isEmpty(phone);

        findViewById(R.id.emptyL).setVisibility(hidePhoneIfNull?View.VISIBLE:View.GONE);


        Button bindBtn = findViewById(R.id.bindBtn);
        // The click goes to ClickDispatcher with code 4 in both the bind and change cases; only
        // the button text and style differ.
        bindBtn.setOnClickListener(new ClickDispatcher(this, 4));
        if(TextUtils.isEmpty(phone)) {
            bindBtn.setText(R.string.xn_bind_phone);
            bindBtn.setTextColor(getColorStateList(R.color.os_button_on_color_selector));
            bindBtn.setBackgroundResource(R.drawable.os_btn_big);
        }else {
            bindBtn.setText(R.string.xn_change);
            bindBtn.setTextColor(getColorStateList(R.color.os_platform_basic_color_selector));
            bindBtn.setBackgroundResource(R.drawable.os_btn_big_gray);
        }

        TextView title = findViewById(R.id.title);
        bidiFormatter = BidiFormatter.getInstance();
        title.setText(getStringSafe(R.string.xn_bound, " "));
        title.setVisibility(showPhoneIfNotNull?View.VISIBLE:View.GONE);
        TextView phoneView = findViewById(R.id.phone);
        phoneView.setVisibility(showPhoneIfNotNull?View.VISIBLE:View.GONE);
            // The result of formatPhone is wrapped as left-to-right so the digits keep their order
            // in right-to-left locales. The text is set even when the view is hidden.
            phoneView.setText(bidiFormatter.unicodeWrap(AccountEncoder.formatPhone(phone), TextDirectionHeuristics.LTR));
        findViewById(R.id.tips).setVisibility(showPhoneIfNotNull?View.VISIBLE:View.GONE);



        TextView tips = findViewById(R.id.unboundTips);
        tips.setText(getStringSafe(R.string.xn_unbind_tips, getString(R.string.xn_phone_middle)));
        TextView boundTips = findViewById(R.id.tips);
        boundTips.setText(getStringSafe(R.string.xn_bind_tips, getString(R.string.xn_phone_middle)));

        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
            scrollView.setUpOverScroll();

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1001 with RESULT_OK and a non-null intent counts. A cancel or missing data
        // leaves phone and the stored account unchanged.
        if (requestCode == this.requestCode ) {//绑定手机
            if (resultCode == RESULT_OK) {
                if (data != null) {//绑定手机成功

                    phoneUpdated = true;
                    phone = data.getStringExtra("phone");

                    AccountManager accountManager = AccountHolder.accountManager;
                    // The new number is written into the stored account before the views are
                    // redrawn, so later reads of the account see it.
                    AccountRes accountRes = accountManager.getAccount(this);
                    accountRes.phone = phone;
                    accountManager.saveAccount(this, accountRes);

                    refreshPhoneView(phone);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_manage_phone);

        accountId = getIntent().getStringExtra("accountId");

        getActionBar().setTitle(getString(R.string.xn_phone_num));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState != null) {
            phoneUpdated = savedInstanceState.getBoolean("phoneUpdated", false);
            // onSaveInstanceState writes phone only when it is non-empty, hence the key check. A
            // restored number wins over the intent extra, which is used only when nothing
            // non-empty was restored.
            if (savedInstanceState.containsKey("phone")) {
                phone = savedInstanceState.getString("phone");
            }
        }
        if (TextUtils.isEmpty(phone)) {
            phone = getIntent().getStringExtra("phone");
        }

        refreshPhoneView(phone);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("phoneUpdated", phoneUpdated);
        if (!TextUtils.isEmpty(phone)) {
            savedInstanceState.putString("phone", phone);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The result is set before finish so the caller receives the new number; if nothing
            // changed, no result is set.
            if (phoneUpdated) {
                Intent data = new Intent();
                data.putExtra("phone", phone);
                setResult(RESULT_OK, data);

            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // This matches the home button path: the new number is returned only if a bind succeeded
        // on this screen.
        if (phoneUpdated) {
            Intent data = new Intent();
            data.putExtra("phone", phone);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        View placeholder = findViewById(R.id.placeholder);
        final ViewGroup.LayoutParams lp = placeholder.getLayoutParams();
        // Each time the screen resumes, the bottom placeholder is resized to the navigation bar
        // height.
        lp.height = getNavigationBarHeight();
        placeholder.setLayoutParams(lp);
    }
}
