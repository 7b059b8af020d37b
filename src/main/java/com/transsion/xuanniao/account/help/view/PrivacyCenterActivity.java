/*
 * Help and privacy screen with three clickable rows that share one click dispatcher, an
 * overscrolling content view, and an up arrow that closes the screen. A PrivacyPresenter is
 * created in onCreate with this activity as its view and released in onDestroy. An analytics show
 * event is sent each time the screen is created.
 */
package com.transsion.xuanniao.account.help.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import account.click.ClickDispatcher;
import app.analytics3.SoundDownloadingAdTracker;
import app.privacy.PrivacyPresenter;
import app.privacy.PrivacyView;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;

public class PrivacyCenterActivity extends BaseActivity implements PrivacyView {

    public PrivacyPresenter presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_privacy_center);
        Intent intent = getIntent();
        intent.getBooleanExtra("is_oobe", false);
        // The view link is set right after construction and cleared in onDestroy, so the presenter
        // keeps no reference to a destroyed activity.
        presenter = new PrivacyPresenter(14, false);
        presenter.view = this;
        getActionBar().setTitle(getString(R.string.xn_help_and_private));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // A single dispatcher instance serves all three rows.
        ClickDispatcher listener = new ClickDispatcher(this, 16);
        findViewById(R.id.privacyPolicyL).setOnClickListener(listener);
        findViewById(R.id.userAgreementL).setOnClickListener(listener);
        findViewById(R.id.faqL).setOnClickListener(listener);
        OverBoundNestedScrollView mScrollView = findViewById(R.id.scrollView);
        mScrollView.setUpOverScroll();

        SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "privacy_center_show");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        presenter.view = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen started with request code 30001 that returns RESULT_OK closes this screen
        // as well; any other result keeps it open.
        if (requestCode == 30001) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
