/*
 * Activity that lists cloud data categories read from a content query, lets the user select them,
 * and records analytics events for the screen and its next button. Shared state lives in the
 * presenter held in clearState (the category list, the account and the flag from the loginTimeout
 * extra) and in resultHolder, which pairs the account with an ActionDispatcher aimed back at this
 * activity. onActivityResult uses both: request 2001 shows a progress dialog worded by whether
 * every category is selected, and request 2002 marks the account as having a password and saves
 * it. onDestroy drops the presenter's back reference.
 */
package com.transsion.xuanniao.account.center.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.media.session.MultiRoleCallback;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.analytics3.SoundDownloadingAdTracker;
import app.dispatch5.ActionDispatcher;
import app.support.tasks.ParcelHelper;
import account.profile.ClearDataPresenter;
import account.profile.ClearDataView;
import account.ui.ClearDataAdapter;
import ads.util.AccountHolder;
import cloud.CloudItemProvider;
import tracking.Tracker;
import ui.listeners.ItemClickListener;

import com.google.gson.Gson;
import com.transsion.fm.radio.detail.activity.ClickDispatcher;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.CloudItem;

import java.util.ArrayList;

public class ClearDataActivity extends BaseActivity implements View.OnClickListener, ClearDataView {

    /**
     * Presenter whose b field points back to this activity from onCreate until onDestroy; it also
     * caches the category list and the account.
     */
    public ClearDataPresenter clearState;

    public ClearDataAdapter adapter;
    /**
     * Built in onCreate with the account in a and the dispatcher in b; onActivityResult reads
     * both, so results are handled only after onCreate has set it.
     */
    public MultiRoleCallback resultHolder;

    @Override
    public final void onResume() {
        super.onResume();
        // On each resume the placeholder's height becomes the navigation bar height, leaving that
        // space free at the bottom of the layout.
        View view = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = getNavigationBarHeight();
        view.setLayoutParams(layoutParams);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_clear_data);

        clearState = new ClearDataPresenter(14, false);
        clearState.b = this;
        // Defaults to false when the extra is absent; onClick sends the delete_data_next_cl event
        // only when it is true.
        clearState.cleared = getIntent().getBooleanExtra("loginTimeout", false);
        getActionBar().setTitle(getString(R.string.xn_logout_account));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Load the cloud data categories once, leaving out category 3
        if (clearState.cloudItems == null) {
            // If the query returns no cursor, cloudItems stays null and the adapter gets a null
            // list, which onClick tolerates.
            Cursor cursor = CloudItemProvider.query(clearState.getActivity());
            if (cursor != null) {
                try {
                    clearState.cloudItems = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        CloudItem item = new CloudItem();
                        // Both columns hold text parsed as int; a non-numeric value throws out of
                        // onCreate, while the finally block still closes the cursor.
                        item.resId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("string_id")));
                        item.category = Integer.parseInt(cursor.getString(cursor.getColumnIndex("category")));
                        if (item.category != 3) {
                            clearState.cloudItems.add(item);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // The adapter gets the presenter's own list object, so select flags set on items through
        // the adapter are the ones onClick reads.
        ClearDataAdapter clearDataAdapter = new ClearDataAdapter(1);
        clearDataAdapter.host = this;
        clearDataAdapter.items = clearState.cloudItems;
        adapter = clearDataAdapter;
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 3));

        View vb = findViewById(R.id.next);
        vb.setOnClickListener(new ClickDispatcher(this, 26));

        // The account is fetched from AccountHolder only when the presenter does not already hold
        // one.
        if (clearState.account == null) {
            clearState.account = AccountHolder.instance.getAccount(clearState.getActivity());
        }
        AccountRes account = clearState.account;
        // Code 27 ties the dispatcher to this activity; onActivityResult casts dispatcher.target
        // back to ClearDataActivity.
        ActionDispatcher dispatcher = new ActionDispatcher(this, 27);
        MultiRoleCallback resultHolder = new MultiRoleCallback();
        resultHolder.a = account;
        resultHolder.b = dispatcher;
        this.resultHolder = resultHolder;

        SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(this);
        String source = getIntent().getStringExtra("source");
        Bundle bundle = new Bundle();
        // The source is added only when non-empty; otherwise the show event goes out with an empty
        // bundle.
        if (!TextUtils.isEmpty(source)) {
            bundle.putString("source", source);
        }
        tracker.sendEvent(bundle, "delete_data_show");
    }

    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.next) {

            SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(this);
            ArrayList<CloudItem> items = adapter.items;
            // Selected categories become tracking names: 1 is Contacts, 2 is Block, 3 is WLAN,
            // others are skipped. Selected items of categories 2 then 1 give ["Block","Contacts"],
            // which Gson turns into a JSON array string; with nothing selected an empty string is
            // sent.
            ArrayList<String> list = new ArrayList<>();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).select) {
                        if (items.get(i).category == 1) {
                            list.add("Contacts");
                        } else if (items.get(i).category == 2) {
                            list.add("Block");
                        } else if (items.get(i).category == 3) {
                            list.add("WLAN");
                        }
                    }
                }
            }
            ParcelHelper.sendBundleString(tracker, "local_data", list.size() > 0 ? new Gson().toJson(list) : "", "logout_next_cl");

            if (clearState.cleared) {
                SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "delete_data_next_cl");
            }

            showDialog(getString(R.string.xn_loading));
            Tracker.getInstance();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        MultiRoleCallback resultHolder = this.resultHolder;
        ActionDispatcher dispatcher = (ActionDispatcher) resultHolder.b;
        if (requestCode == 2001) {
            // Handled only when the result is OK and the dispatcher built in onCreate is present.
            if (resultCode == RESULT_OK && dispatcher != null) {
                ClearDataActivity activity = (ClearDataActivity) dispatcher.target;
                // An empty result of getUnselectedCategories means every category is selected, so
                // the dialog shows the log-out-now text; if any category is left unselected, it
                // shows the removing text.
                if (activity.adapter.getUnselectedCategories().length == 0) {
                    activity.showDialog(activity.getString(R.string.xn_logout_now));
                } else {
                    activity.showDialog(activity.getString(R.string.xn_removing));
                }
                SoundDownloadingAdTracker.getInstance(activity).sendEvent(null, "remove_data_show");
                Tracker.getInstance();
                activity.adapter.getUnselectedCategories();
            }
        } else if (requestCode == 2002 && resultCode == RESULT_OK) {
            // The account has a password now
            ((AccountRes) resultHolder.a).existPassword = true;
            // The presenter's account gets the flag as well and is then persisted through
            // AccountHolder; nothing is saved when the presenter holds no account.
            if (dispatcher != null) {
                ClearDataPresenter presenter = ((ClearDataActivity) dispatcher.target).clearState;
                AccountRes account = presenter.account;
                if (account != null) {
                    account.existPassword = true;
                    AccountHolder.instance.saveAccount(presenter.getActivity(), presenter.account);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's back reference keeps it from holding or calling this destroyed
        // activity.
        clearState.b = null;

    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen; the item still goes to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
