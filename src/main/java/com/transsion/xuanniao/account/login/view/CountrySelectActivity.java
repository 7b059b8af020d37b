/*
 * Shows a searchable country list and hands the chosen country on through CountryResultSender.
 * onCreate wires a CountryListPresenter to this activity as its view, starts a background
 * TaskRunner that loads the list, and puts a search box in the action bar. Each showCountries call
 * re-filters the presenter's list by the current search text and either builds the RecyclerView
 * adapter the first time or swaps its data later. The presenter's link to this view is cleared in
 * onDestroy.
 */
package com.transsion.xuanniao.account.login.view;

import account.login.CountryListCallback;
import account.login.CountryListPresenter;
import account.login.CountrySelectView;

import app.account.ui.CountrySearchWatcher;
import app.country.ui.ScrollToSelectedCountry;
import app.dispatch2.TaskRunner;

import account.login.ui.CountryAdapter;
import account.login.ui.CountryResultSender;

import country.CountryListView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.CountryData;

import java.util.ArrayList;
import java.util.Objects;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.listeners.ClickDispatcher;

import util.ListViewUtils;

public class CountrySelectActivity extends BaseActivity implements CountrySelectView {

    /**
     * Source of the full country list that filterCountries reads; its b field points back to this
     * activity while it is alive.
     */
    public CountryListPresenter presenter;
    /**
     * Null until the first showCountries call, which is how that method tells first display from a
     * later refresh.
     */
    public CountryAdapter countryAdapter;
    public AutoCompleteTextView searchText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_country_select);
        // The presenter is created, given a CountryListView model and this activity as its view
        // before the callback and the loader thread are built, so both see a fully wired
        // presenter.
        CountryListPresenter listPresenter = new CountryListPresenter(14, false);
        listPresenter.model = new CountryListView();
        presenter = listPresenter;
        listPresenter.b = this;
        // requireNonNull cannot fail here because b was assigned this activity on the previous
        // line.
        CountryListCallback callback = new CountryListCallback(listPresenter,
                Objects.requireNonNull((CountrySelectActivity) listPresenter.b));
        // Loads the country list off the main thread
        new Thread(new TaskRunner(19, this, callback)).start();
        // The mask names home, title and custom, and only custom is in the new value, so the
        // custom view is shown and the default home icon and title are hidden.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setCustomView(R.layout.os_actionbar_title_search_layout);
        searchText = (AutoCompleteTextView) getActionBar()
                .getCustomView().findViewById(R.id.text_search);
        ImageView searchIcon = (ImageView) getActionBar().getCustomView()
                .findViewById(R.id.img_search_icon);
        if (searchIcon != null) {
            searchIcon.setImageResource(R.drawable.xn_icon_search);
        }
        ImageView deleteIcon = (ImageView) getActionBar().getCustomView()
                .findViewById(R.id.img_delete_all);
        // The same "notShowCode" extra also sets the adapter's hideCode in showCountries, so the
        // hint and the rows agree on whether codes are shown.
        if (getIntent().getBooleanExtra("notShowCode", false)) {
            searchText.setHint(getString(R.string.xn_country_region_hint));
        } else {
            searchText.setHint(getString(R.string.xn_country_hint));
        }
        searchText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        searchText.addTextChangedListener(new CountrySearchWatcher(this, deleteIcon));

        deleteIcon.setOnClickListener(new ClickDispatcher(this, 4));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the event still goes to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showCountries(ArrayList<CountryData.Country> countries) {
        // The incoming list is replaced by the presenter's list filtered by the search box, so the
        // rows always match the text typed so far.
        countries = filterCountries(searchText.getEditableText().toString());
        if (countryAdapter == null) {
            RecyclerView countryListView = findViewById(R.id.listView2);
            CountryAdapter adapter = new CountryAdapter();
            adapter.hideCode = false;
            adapter.activity = this;
            adapter.countries = countries;
            adapter.bidiFormatter = BidiFormatter.getInstance();
            countryAdapter = adapter;
            // hideCode is overwritten from the intent here, after the default false set above.
            adapter.hideCode = getIntent().getBooleanExtra("notShowCode", false);
            // The preselected country comes from the "countryCode" and "countryName" extras,
            // either of which may be absent.
            countryAdapter.restoreSelection(getIntent().getStringExtra("countryCode"),
                    getIntent().getStringExtra("countryName"));

            countryListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            countryListView.setAdapter(countryAdapter);
            countryAdapter.listener = new CountryResultSender(this);
            // The scroll to the selected row runs 50 ms after the adapter is attached rather than
            // right away.
            countryListView.postDelayed(
                    new ScrollToSelectedCountry(this, countryListView), 50L);
            ListViewUtils.setLast(countryListView);
        } else {
            // Later calls reuse the adapter and only replace its data, keeping the layout manager
            // and listener.
            countryAdapter.setCountries(countries);
        }
        // A null list (presenter has none yet) and a search with no matches both show the empty
        // view; for example, typing text found in no name or code hides every row and shows
        // emptyL.
        boolean empty = countries == null || countries.isEmpty();
        findViewById(R.id.emptyL).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the presenter's list itself when key is empty, null when the presenter has no list,
     * and otherwise a new list of matching countries.
     */
    public final ArrayList<CountryData.Country> filterCountries(String key) {
        ArrayList<CountryData.Country> countries = (ArrayList<CountryData.Country>) presenter.getCountries();
        if (countries == null) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return countries;
        }
        ArrayList<CountryData.Country> filtered = new ArrayList<>();
        for (CountryData.Country country : countries) {
            // Matching is a case-insensitive substring test on displayName, country or code; key
            // "an" keeps any country whose name or code contains "an" or "AN".
            if (country.displayName.toLowerCase().contains(key.toLowerCase())
                    || country.country.toLowerCase().contains(key.toLowerCase()) || country.code.toLowerCase().contains(key.toLowerCase())) {
                filtered.add(country);
            }
        }
        return filtered;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaching the view lets the presenter know this activity is gone.
        if (presenter != null) {
            presenter.b = null;
        }
    }

}
