/*
 * Shows the user's address list and lets them add more, with the list held by a
 * MyAddressPresenter. The list comes from the "addresses" extra; if that is missing or empty, it
 * is requested through the presenter instead. fillDataToPage then switches between the empty
 * scroll view and the RecyclerView and keeps the add button enabled only below five entries. The
 * no-network page is checked again on every fill and resume. Leaving through back or up returns
 * the presenter's current list to the caller as a RESULT_OK extra.
 */
package com.transsion.xuanniao.account.center.view;

import app.dispatch5.ActionDispatcher2;

import account.ui2.AddressListAdapter;

import app.analytics3.SoundDownloadingAdTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.click.ClickDispatcher;

import com.transsion.core.log.PriorityLog;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.NoWifiPage;
import com.transsion.xuanniao.account.model.data.AddressesListRes;

import app.ui.callbacks.MyAddressHolder;

import java.util.ArrayList;

import account.profile.MyAddressPresenter;
import account.profile.MyAddressView;

import recycler.ListViewUtils;

import repository.AccountRepository;

public class MyAddressActivity extends BaseActivity implements MyAddressView {
    /**
     * Holds the address list that the adapter also shows; its b field points back to this activity
     * from onCreate until onDestroy clears it.
     */
    public MyAddressPresenter addressPresenter;
    public RecyclerView recyclerView;
    public AddressListAdapter adapter;
    public Button addButton;
    /**
     * Created the first time the screen is found offline and reused on later checks.
     */
    public NoWifiPage noWifiPage;
    public static final int defaultCode = 0;
    /**
     * Only a RESULT_OK result with this request code triggers the success toast and the reload in
     * onActivityResult.
     */
    public final int requestCode = 1001;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_my_address);
        // The presenter is wired by hand, model first and then the back-reference in b, before any
        // load is started below.
        MyAddressPresenter presenter = new MyAddressPresenter(14, false);
        presenter.model = new AccountRepository(8);
        addressPresenter = presenter;
        presenter.b = this;
        // A missing extra leaves the list null, which also lets updateNetworkState consider
        // showing the offline page.
        presenter.addresses = (ArrayList) getIntent().getSerializableExtra("addresses");
        // A non-empty list from the caller is shown as given and only logged as an address_show
        // event with its count; a null or empty list is fetched instead.
        if (addressPresenter.addresses != null && addressPresenter.addresses.size() != 0) {
            SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(this);
            int size = addressPresenter.addresses.size();
            Bundle params = new Bundle();
            params.putInt("address_cnt", size);
            tracker.sendEvent(params, "address_show");
        } else {
            addressPresenter.loadAddresses(false);
        }
        getActionBar().setTitle(getString(R.string.xn_my_address));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.addressListView2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        RelativeLayout emptyL = findViewById(R.id.emptyL);
        addButton = findViewById(R.id.addAddress);
        addButton.setOnClickListener(new ClickDispatcher(this, 7));
        ListViewUtils.configure(recyclerView);
        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();
        // Fill a page of data
        fillDataToPage(addressPresenter.addresses);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        addressPresenter.b = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Connectivity is checked again each time the screen comes back, then the placeholder view
        // is sized to the navigation bar height.
        this.updateNetworkState();
        View placeholder = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams l = placeholder.getLayoutParams();
        l.height = this.getNavigationBarHeight();
        placeholder.setLayoutParams(l);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            showToast(getString(R.string.xn_save_success));
            if (adapter != null) {
                // The count is read before the reload below, so it is the number shown before the
                // save; at 4 the button is turned off at once.
                if (adapter.getItemCount() == 4) {
                    addButton.setEnabled(false);
                }
            }
            // Reloads the list so the saved address appears.
            addressPresenter.loadAddresses(false);
        }
    }

    /**
     * Shows the empty scroll view for null or empty data, otherwise fills the RecyclerView. The
     * adapter is built only once; later calls just swap its data and notify it.
     */
    public final void fillDataToPage(ArrayList<AddressesListRes.Address> data) {
        updateNetworkState();
        if (data == null || data.size() == 0) {
            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.scrollView).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                AddressListAdapter listAdapter = new AddressListAdapter();
                listAdapter.activity = this;
                listAdapter.data = data;
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                int heightPixels = getResources().getDisplayMetrics().heightPixels;
                listAdapter.bidiFormatter = BidiFormatter.getInstance();
                adapter = listAdapter;
                listAdapter.dialogBuilder = new MyAddressHolder(this);
                recyclerView.setAdapter(listAdapter);
            } else {
                adapter.data = data;
                adapter.notifyDataSetChanged();
            }
            PriorityLog.a(3, "MyAddressActivity",
                    "fillDataToPage addresses size := " + (data.isEmpty()
                            ? 0 : data.size()));
            // The add button stays enabled only while the list holds fewer than five addresses,
            // e.g. 4 entries leave it enabled and 5 disable it.
            if (addressPresenter != null && addressPresenter.addresses != null) {
                addButton.setEnabled(addressPresenter.addresses.size() < 5);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The back key and the up button both hand the presenter's list back under "addresses"
        // with RESULT_OK, even when nothing changed.
        Intent result = new Intent();
        result.putExtra("addresses", addressPresenter.addresses);
        setResult(Activity.RESULT_OK, result);
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent result = new Intent();
            result.putExtra("addresses", addressPresenter.addresses);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing or non-list value gives null. The restored list is applied only if an adapter
        // exists, and onCreate builds one only for a non-empty list.
        Object saved = savedInstanceState.get("addressData");
        ArrayList<AddressesListRes.Address> addresses =
                saved instanceof ArrayList ? (ArrayList<AddressesListRes.Address>) saved : null;
        if (adapter != null && addressPresenter != null) {
            addressPresenter.addresses = addresses;
            adapter.data = addresses;
            adapter.notifyDataSetChanged();
        }
        if (addressPresenter != null && addressPresenter.addresses != null) {
            addButton.setEnabled(addressPresenter.addresses.size() < 5);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // Saved only when an adapter exists; otherwise the restore step finds no entry and
            // reads null.
            outState.putSerializable("addressData", adapter.data);
        }
    }

    /**
     * Attaches the no-network page when no list is loaded and the active network has none of the
     * Wi-Fi, cellular, VPN or Ethernet transports; otherwise detaches the page if it exists.
     */
    public final void updateNetworkState() {
        // The no-network page is only shown while no address list has been loaded
        if (addressPresenter.addresses == null) {
            ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Starts false, so a missing service, no active network, missing capabilities, another
            // transport type or any exception all count as offline.
            boolean isAvailable = false;
            if(cm != null){
                try {
                    Network network = cm.getActiveNetwork();
                    if(network != null){
                        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                        if(capabilities != null){
                            if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)){
                                isAvailable = true;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (!isAvailable) {
                // The page and its reload action are made once and attached again on later offline
                // checks.
                if (this.noWifiPage == null) {
                    this.noWifiPage = new NoWifiPage(this);
                    this.noWifiPage.setReload(new ActionDispatcher2(this, 29));
                }
                this.noWifiPage.attach(this);
                return;
            }

        }
        // Reached when a list is already loaded or a usable network was found.
        if (this.noWifiPage != null)
            this.noWifiPage.detach(this);
    }
}
