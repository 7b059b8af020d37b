/*
 * Shows the screen after a login with an older account: it reads an optional LoginRes from the
 * "loginRes" extra, logs a display event, and lists the display names of the linked third-party
 * accounts in a scrollable text view. The OK button is handled by a ClickDispatcher, and the up
 * arrow closes the screen.
 */
package com.transsion.xuanniao.account.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.LoginRes;

import java.io.Serializable;
import java.util.ArrayList;

import app.analytics3.SoundDownloadingAdTracker;

import account.click.ClickDispatcher;

import util.DeviceBrand;

public class LoginSuccessfullyActivity extends BaseActivity {
    public LoginRes loginRes;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_login_successfully);
        getActionBar().setTitle(DeviceBrand.replaceBrand(getString(R.string.xn_login_app)));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // Only a LoginRes is accepted; a missing extra or an object of another type leaves
        // loginRes null, and then the account list is simply not filled.
        Serializable res = intent.getSerializableExtra("loginRes");
        if (res instanceof LoginRes) {
            loginRes = (LoginRes) res;
        }
        // Fires once per onCreate, so a recreated activity logs the event again.
        SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "old_user_login_success_show");

        findViewById(R.id.okButton).setOnClickListener(new ClickDispatcher(this, 18));
        if (loginRes != null && loginRes.getLoginedThird() != null) {
            TextView oldAccounts = findViewById(R.id.oldAccounts);
            // Lets the text view scroll by itself when the list is longer than its height.
            oldAccounts.setMovementMethod(ScrollingMovementMethod.getInstance());
            ArrayList<LoginRes.AuthorizeThird> groups = loginRes.getLoginedThird();
            String midPoint = getString(R.string.xn_midpoint);
            StringBuffer buffer = new StringBuffer();
            // Each name gets the midpoint string before it and a newline after it; names "A" and
            // "B" give midpoint+"A\n"+midpoint+"B\n", with a trailing newline.
            for (int i = 0; i < groups.size(); i++) {
                buffer.append(midPoint);
                buffer.append(groups.get(i).displayName);
                buffer.append("\n");
            }
            oldAccounts.setText(buffer.toString());
        }
        ((TextView) findViewById(R.id.mergeTitle)).setText(
                DeviceBrand.replaceBrand(getString(R.string.xn_merge_title)) + "\n"
                        + getString(R.string.xn_merge_title_1) + "\n"
                        + getString(R.string.xn_merge_title_2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
