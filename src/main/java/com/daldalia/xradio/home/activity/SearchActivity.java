/*
 * Runs the search screen: a text box that fetches live suggestions, a list of past searches shown
 * as tags, a two-column grid of hot searches paged ten at a time, and a tabbed pager of result
 * fragments. Typing calls requestSuggestions, whose SuggestionCallback hands the list to
 * showSuggestions. Picking a hot item, suggestion or history tag, or pressing the keyboard search
 * key, ends in runSearch, which gives the query to every result fragment and starts the visible
 * one. The shared fields query, textChangeSearchEnabled, suppressSuggest and searchActive
 * coordinate these paths. History is read as JSON from SpUtil in initData and written back in
 * onDestroy, and initData relies on the views that initView looks up.
 */
package com.daldalia.xradio.home.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.MoreXRadioBaseActivity;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.bean.SearchInfoBean;
import com.daldalia.xradio.home.adapter.SearchHotAdapter;
import com.daldalia.xradio.home.adapter.SearchSuggestAdapter;
import com.daldalia.xradio.utils.flowlayout.FlowLayout;
import com.daldalia.xradio.utils.flowlayout.TagAdapter;
import com.daldalia.xradio.utils.flowlayout.TagFlowLayout;
import com.lzy.okgo.request.GetRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import unnamed.JsonUtils;
import unnamed.AllFragment;
import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.AnalyticsManager;
import unnamed.CategoryPagerAdapter;
import unnamed.ClickUtils;
import unnamed.DeviceUtils;
import unnamed.EpisodesFragment;
import unnamed.FeatureSwitch;
import unnamed.FmRadioFragment;
import unnamed.HttpClient;
import unnamed.OnlineRadioFragment;
import unnamed.RequestIdGenerator;
import unnamed.SearchResultFragment;
import unnamed.ShowsFragment;
import unnamed.SpUtil;
import com.alibaba.fastjson.TypeReference;

public class SearchActivity extends MoreXRadioBaseActivity implements View.OnClickListener {
    /**
     * Field naming in this class mirrors the layout ids it is bound to in initView; most are
     * public so the static helpers near the end can reach them.
     */
    public EditText searchInput;
    public ViewGroup historyDeleteLayout;
    public TagFlowLayout historyTagLayout;
    public TagAdapter<String> historyTagAdapter;
    /**
     * Search history kept oldest first, with at most 10 entries (see addToHistory); this list is
     * what onDestroy serialises.
     */
    public List<String> searchHistory = new LinkedList<String>();

    /**
     * Newest-first mirror of searchHistory used as the tag list; rebuilt in place by
     * syncHistoryList, so positions in tag clicks index this order.
     */
    public List<String> historyReversed = new LinkedList<String>();
    public ImageView cleanTextView;
    public View historyLayout;
    public View hotLayout;
    public View resultLayout;

    /**
     * search hot config page size.
     */
    public int hotPageOffset = 0;
    /**
     * Number of hot items shown per press of the exchange button; hotPageOffset is the index of
     * the first hot item not yet shown.
     */
    public int pageSize = 10;
    public RecyclerView hotRecycler;
    public LinearLayout exchangeLayout;
    public SearchHotAdapter hotAdapter;
    /**
     * Full hot list from the last successful request (requested with size 50), paged into
     * hotAdapter by showHotList and onClick.
     */
    public List<SearchInfoBean> hotResults = new ArrayList<>();

    public EpisodesFragment fragmentTwo;
    public ShowsFragment fragmentOne;
    public OnlineRadioFragment fragmentThree;
    public AllFragment fragmentZero;
    public FmRadioFragment optionalFragment;

    public String hintText;

    /**
     * whether a text change requests search suggestions.
     */
    public boolean textChangeSearchEnabled = true;

    /**
     * Read from the FROM_ONLINE_TO_SEARCH intent extra; when true, runSearch always moves the
     * pager to the last tab.
     */
    public boolean fromOnlineToSearch;

    /**
     * control the hint view layout visibility
     */
    public RecyclerView suggestRecycler;
    /**
     * Set true once the input has text or a search has run; onBackPressed uses it to decide
     * between clearing the input and finishing.
     */
    public SearchSuggestAdapter suggestAdapter;
    public boolean searchActive;
    /**
     * Set by runSearch and cleared on every keystroke, so a suggestion response that arrives after
     * a search has started is dropped by showSuggestions.
     */
    public boolean suppressSuggest;

    public CategoryPagerAdapter pagerAdapter;
    public List<Fragment> fragments;
    /**
     * The result fragment on the visible tab when runSearch last ran; only this one gets
     * startSearch.
     */
    public SearchResultFragment currentFragment;

    public String query;

    @Override
    public int getLayoutId() {
        // Builds the tab titles; their order must match the fragment order in initFragments (all,
        // shows, episodes, optional FM, online), since tab position indexes both. initView reads
        // CHANNELS.length, so this must run before it.
        if(FeatureSwitch.isFmRadioEnabled()) {
            CHANNELS = new String[]{
                getString(R.string.fm_online_all),
                getString(R.string.shows_title),
                getString(R.string.episodes),
                getString(R.string.fm_radio),
                getString(R.string.online_radio_title)
            };
        } else {
            CHANNELS = new String[]{
                getString(R.string.fm_online_all),
                getString(R.string.shows_title),
                getString(R.string.episodes),
                getString(R.string.online_radio_title),
            };
        }
        return R.layout.search_layout;
    }

    /**
     * Fills fragments in tab order; the online radio fragment is always added last, which
     * runSearch relies on when fromOnlineToSearch is set.
     */
    public final void initFragments(){
        fragments = new ArrayList<>();
        fragmentOne = new ShowsFragment();
        fragmentTwo = new EpisodesFragment();
        fragmentThree = new OnlineRadioFragment();
        fragmentZero = new AllFragment();
        fragments.add(fragmentZero);
        fragments.add(fragmentOne);
        fragments.add(fragmentTwo);
        // The FM fragment exists only when the feature switch is on, so optionalFragment stays
        // null otherwise and callers must check it.
        if(FeatureSwitch.isFmRadioEnabled()) {
            optionalFragment = new FmRadioFragment();
            fragments.add(optionalFragment);
        }
        fragments.add(fragmentThree);
    }

    @Override
    public void initView() {
        // Reads the entry flag before initFragments so runSearch can later route to the last tab.
        if(getIntent() != null) {
            fromOnlineToSearch = getIntent().getBooleanExtra("FROM_ONLINE_TO_SEARCH", false);
        }
        initFragments();
        searchInput = findViewById(R.id.search_view);
        cleanTextView = findViewById(R.id.rlk_clean_text);
        ImageView back = findViewById(R.id.search_back);
        historyDeleteLayout = findViewById(R.id.ll_history_delete);
        historyTagLayout = findViewById(R.id.history_tag);
        hotLayout = findViewById(R.id.rv_hot_layout);
        historyLayout = findViewById(R.id.history_lay);
        resultLayout = findViewById(R.id.result_lay);
        mViewPager = findViewById(R.id.search_result);
        hotRecycler = findViewById(R.id.rv_hot);
        exchangeLayout = findViewById(R.id.ll_exchange_layout);
        suggestRecycler = findViewById(R.id.rv_search);

        exchangeLayout.setOnClickListener(this);
        cleanTextView.setOnClickListener(this);
        back.setOnClickListener(this);
        historyDeleteLayout.setOnClickListener(this);

        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Keeping as many offscreen pages as there are tabs means the pager holds every result
        // fragment instead of dropping distant ones.
        mViewPager.setOffscreenPageLimit(CHANNELS.length);
        initMagicIndicator(findViewById(R.id.search_result_indicator));

        initHotList();
        initSuggestList();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Guards against positions past the title array; the remaining branches report by
                // index, so with FM enabled index 3 is the FM tab and 4 the online tab, and
                // without it index 3 is the online tab.
                if(position >= CHANNELS.length) {
                    return;
                }
                if(position == 0) {
                    AnalyticsManager.getInstance().reportAllTabSelected();
                } else if(position == 1) {
                    AnalyticsManager.getInstance().reportShowsTabSelected();
                } else if(position == 2) {
                    AnalyticsManager.getInstance().reportEpisodesTabSelected();
                }else if(position == 3) {
                    AnalyticsManager.getInstance().reportFourthTabSelected();
                }else if(position == 4) {
                    AnalyticsManager.getInstance().reportFifthTabSelected();
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        initBottomPlayView();
        // don't show play info view on search page.
        hideMiniPlayerView();
    }

    public final void initHotList() {
        // Two-column grid; GridLayoutManager is a LinearLayoutManager subclass, so the orientation
        // call applies.
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        hotRecycler.setLayoutManager(layoutManager);
        hotAdapter = new SearchHotAdapter(R.layout.search_hot_item_layout);
        hotRecycler.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a hot item searches for it directly: the flag is cleared first so the
                // setText below does not fire a suggestion request, then focus is dropped and
                // runSearch uses query.
                SearchInfoBean item = (SearchInfoBean) adapter.getData().get(position);
                query = item.getHot();
                textChangeSearchEnabled = false;
                searchInput.setText(query);
                searchInput.clearFocus();
                runSearch();
                AnalyticsManager.getInstance().reportHotSearchClick(query);
            }
        });
        hotRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 12dp gap below each cell and on its end side, which is the left in
                // right-to-left layouts and the right otherwise.
                if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL){
                    outRect.set(
                        DeviceUtils.dpToPx(12),
                        0,
                        0,
                        DeviceUtils.dpToPx(12)
                    );
                }else{
                    outRect.set(
                        0,
                        0,
                        DeviceUtils.dpToPx(12),
                        DeviceUtils.dpToPx(12)
                    );
                }
            }
        });
    }

    public final void initSuggestList() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        suggestRecycler.setLayoutManager(layoutManager);
        suggestAdapter = new SearchSuggestAdapter(R.layout.search_suggest_item_layout);
        suggestRecycler.setAdapter(suggestAdapter);
        suggestAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Same sequence as a hot item tap, using the suggestion text, but without an
                // analytics report.
                SearchInfoBean item = (SearchInfoBean) adapter.getData().get(position);
                query = item.getSuggestion();
                textChangeSearchEnabled = false;
                searchInput.setText(query);
                searchInput.clearFocus();
                runSearch();
            }
        });
    }

    @Override
    public void initData() {
        // Both requests run in the background; their callbacks fill the hint and the hot grid
        // later, through weak references to this activity.
        requestHints();
        requestHotResults();
        // The adapter is built over the list returned by loadHistory, which is historyReversed
        // itself, so later syncHistoryList calls refill the same list before notifyDataChanged.
        historyTagAdapter = new TagAdapter<String>(loadHistory()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this)
                        .inflate(R.layout.search_history_tag_tv, historyTagLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        refreshHistoryView();
        historyTagLayout.setAdapter(historyTagAdapter);
        historyTagLayout.setOnTagClickListener((view, position, parent) -> onTagClick(view, position, parent));
        // Puts focus in the input on open, which also leaves the mini player hidden through the
        // focus listener below once it is attached.
        if(!searchInput.hasFocus()) {
            searchInput.requestFocus();
        }
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The mini player is hidden while typing and shown again on focus loss only if
                // canShowPlayInfo allows it; both overrides also adjust fragment padding.
                if(hasFocus) {
                    hideMiniPlayerView();
                } else {
                    if (canShowPlayInfo()) {
                        showMiniPlayerView();
                    }
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-enables suggestions for late responses; clearing the text also
                // leaves search mode and brings back history and hot lists.
                suppressSuggest = false;
                query = s.toString();
                if (TextUtils.isEmpty(query)) {
                    searchActive = false;
                    setResultLayoutVisible(false);
                } else {
                    searchActive = true;
                }
                // The flag skips exactly one suggestion request after a programmatic setText, then
                // is reset to true so the next real edit fetches again.
                if (textChangeSearchEnabled) {
                    requestSuggestions();
                }
                textChangeSearchEnabled = true;
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while there is text.
                if (s.length() == 0) {
                    cleanTextView.setVisibility(View.GONE);
                } else {
                    cleanTextView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Keyboard search actions go to onEditorAction.
        searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        AnalyticsManager.getInstance().reportSearchPageShow();
    }

    public final void showHint(List<SearchInfoBean> hint) {
        // Picks one of the first three hints at random, matching the size 3 asked for in
        // requestHints; if the list is shorter and the pick falls past its end, the hint is left
        // unchanged, e.g. two hints and pick 2 returns early.
        int pos = new Random().nextInt(3);
        if (pos >= hint.size()) {
            return;
        }
        hintText = hint.get(pos).getHint();
        textChangeSearchEnabled = true;
        searchInput.setHint(hintText);
    }

    public final void showHotList(List<SearchInfoBean> hotInfos) {
        // A null or empty result hides the hot section. Otherwise the first page is shown and
        // hotPageOffset is set to 10; e.g. 25 items show 0 to 9 with offset 10, while 6 items show
        // all six and offset 10 already exceeds the size, so the next exchange click refetches.
        hotResults.clear();
        if (hotInfos != null && !hotInfos.isEmpty()) {
            hotResults.addAll(hotInfos);
        }
        if (hotResults.size() == 0) {
            hotLayout.setVisibility(View.GONE);
        } else {
            hotPageOffset = 10;
            if (hotPageOffset < hotResults.size()) {
                hotAdapter.setList(hotResults.subList(0, hotPageOffset));
            } else {
                hotAdapter.setList(hotResults);
            }
        }
    }

    /**
     * Replaces the in-memory history only when stored JSON exists, so a missing value keeps the
     * current list; the reversed mirror is rebuilt either way and returned.
     */
    public final List<String> loadHistory() {
        String jsonString = SpUtil.getString(this.getApplicationContext(),
                "search_history", "search_history_key");
        if (!TextUtils.isEmpty(jsonString)) {
            searchHistory.clear();
            searchHistory.addAll((Collection<String>) JsonUtils.fromJson(
                    jsonString, new TypeReference<List<String>>() {}.getType()));
        }
        syncHistoryList();
        return historyReversed;
    }

    public final void syncHistoryList() {
        historyReversed.clear();
        historyReversed.addAll(searchHistory);
        Collections.reverse(historyReversed);
    }

    /**
     * Clears memory only; the emptied list is written to storage in onDestroy.
     */
    public final void clearHistory() {
        searchHistory.clear();
        historyReversed.clear();
        refreshHistoryView();
    }

    /**
     * Only ever hides the history section when it is empty; showing it again is done by
     * setResultLayoutVisible(false) and showSuggestions, which call or run before this.
     */
    public final void refreshHistoryView() {
        if (historyTagAdapter != null) {
            historyTagAdapter.notifyDataChanged();
        }
        if (searchHistory.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        }
    }

    public final void showSuggestions(List<SearchInfoBean> searchInfos) {
        // An empty query restores the idle screen (history and hot lists) and empties the
        // suggestion list, whatever the response held.
        if (TextUtils.isEmpty(query)) {
            suggestRecycler.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            hotLayout.setVisibility(View.VISIBLE);
            suggestAdapter.setList(null);
        } else {
            // A search has started since the last keystroke, so this response is stale and is
            // ignored.
            if (suppressSuggest) {
                return;
            }
            suggestRecycler.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            hotLayout.setVisibility(View.GONE);
            suggestAdapter.setList(searchInfos);
        }
    }

    /**
     * Removes any earlier copy first so a repeated query moves to the newest end; then evicts the
     * oldest at 10 entries. E.g. ten entries a to j plus k drop a and end with k, while
     * re-searching c just moves c to the end with nine others.
     */
    public final void addToHistory(String query) {
        if(searchHistory == null) {
            searchHistory = new LinkedList<>();
        }
        searchHistory.remove(query);
        if (searchHistory.size() >= 10) {
            searchHistory.remove(0);
        }
        searchHistory.add(query);
        syncHistoryList();
    }

    @Override
    public boolean needMiniPlayerView() {
        return true;
    }

    @Override
    public void showMiniPlayerView() {
        super.showMiniPlayerView();
        // Gives each result fragment bottom padding equal to the mini player height so results are
        // not covered; hideMiniPlayerView sets it back to zero.
        fragments.forEach(SearchActivity::refreshFragment);
    }

    @Override
    public void hideMiniPlayerView() {
        super.hideMiniPlayerView();
        fragments.forEach(SearchActivity::resetFragment);
    }

    @Override
    public void onBackPressed() {
        // In search mode, back clears the input, and the text watcher then leaves search mode and
        // restores the idle lists; a second back finishes the activity.
        if (searchActive) {
            searchInput.setText("");
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History is persisted once, on destroy, under file search_history and key
        // search_history_key, the same location loadHistory reads.
        String jsonString = JsonUtils.toJson(searchHistory);
        SpUtil.putString(this.getApplicationContext(),
                "search_history", "search_history_key", jsonString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                onBackPressed();
                break;
            case R.id.ll_exchange_layout:
                if(hotResults == null) {
                    return;
                }
                // When every cached hot item has been shown, paging wraps by refetching;
                // showHotList then shows the first page again. Otherwise the next pageSize slice
                // is shown, e.g. with 25 items and offset 10 it shows 10 to 19 and moves to 20,
                // then 20 to 24 and moves to 25.
                if(hotPageOffset >= hotResults.size()) {
                    hotPageOffset = 0;
                    requestHotResults();
                } else {
                    int showSize = hotPageOffset + pageSize;
                    if(showSize >= hotResults.size()) {
                        showSize = hotResults.size();
                    }
                    hotAdapter.setList(hotResults.subList(hotPageOffset, showSize));
                    hotPageOffset = showSize;
                }
                AnalyticsManager.getInstance().reportHotExchangeClick();
                break;
            case R.id.rlk_clean_text:
                // Clearing the text also goes through the text watcher, which leaves search mode.
                searchInput.setText("");
                cleanTextView.setVisibility(View.GONE);
                break;
            case R.id.ll_history_delete:
                clearHistory();
                break;
        }
    }

    public final void runSearch() {
        // An empty query falls back to the hint shown in the box; with no hint either, nothing is
        // searched.
        if (TextUtils.isEmpty(query)) {
            if (TextUtils.isEmpty(hintText)) {
                return;
            } else {
                query = hintText;
            }
        }
        searchActive = true;
        // Blocks any suggestion response still in flight from covering the results.
        suppressSuggest = true;

        // A fresh search from the idle screen starts on the first tab, while a repeated search
        // keeps the current tab; the entry flag then overrides both with the last tab.
        if(resultLayout.getVisibility() == View.GONE) {
            mViewPager.setCurrentItem(0);
        }

        if(fromOnlineToSearch) {
            mViewPager.setCurrentItem(fragments.size() - 1);
        }

        setResultLayoutVisible(true);
        // The history view is not refreshed here; the new entry appears when
        // setResultLayoutVisible(false) runs on returning to the idle screen.
        addToHistory(query);
        // Read after the pager moves above so the fragment started is the one on screen; the
        // others only receive the new query.
        currentFragment = (SearchResultFragment)fragments.get(mViewPager.getCurrentItem());
        fragmentZero.setQuery(query);
        fragmentOne.setQuery(query);
        fragmentTwo.setQuery(query);
        fragmentThree.setQuery(query);
        if(optionalFragment != null)
            optionalFragment.setQuery(query);
        fragmentZero.setPage(1);
        fragmentOne.setPage(1);
        fragmentTwo.setPage(1);
        fragmentThree.setPage(1);
        currentFragment.startSearch();
        AnalyticsManager.getInstance().reportSearch(query);
    }

    public final void setResultLayoutVisible(boolean visible) {
        // Suggestions are hidden in both states; results and the idle lists (history and hot) are
        // shown as alternatives.
        suggestRecycler.setVisibility(View.GONE);
        if (visible) {
            historyLayout.setVisibility(View.GONE);
            hotLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            hotLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            // Runs after history is made visible so an empty history is hidden again.
            refreshHistoryView();
        }
    }

    public final void requestHints() {
        String requestId = RequestIdGenerator.generate();
        // The System-Type header is 0 when the FM feature is on and 1 otherwise; hot and
        // suggestion requests send it the same way.
        String systemType = FeatureSwitch.isFmRadioEnabled() ? "0" : "1";

        GetRequest<ResponseData<List<SearchInfoBean>>> request = HttpClient.<ResponseData<List<SearchInfoBean>>>get(
                ApiUrls.SEARCH_HINT)
                .params("type", 0)
                .params("size", 3)
                .params("user_id", DeviceUtils.getUserId(this))
                .headers("Request-Id", requestId)
                .headers("System-Type", systemType);
        request.execute(new HintCallback(this, true, requestId));
    }

    public static class HintCallback extends
        ApiCallback<ResponseData<List<SearchInfoBean>>> {
        /**
         * Held weakly so a pending request does not keep a finished activity in memory; every
         * callback checks for null before touching it.
         */
        public WeakReference<Activity> activityRef;
        public HintCallback(Activity activity, boolean progress, String requestId) {
            super(activity, requestId);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<SearchInfoBean>>>
                                  response) {
            ResponseData<List<SearchInfoBean>> body = response.body();
            List<SearchInfoBean> result = body.getResult();
            SearchActivity activity = (SearchActivity) activityRef.get();
            // The hint is only applied for a non-empty result, so an empty response leaves the
            // existing hint.
            if (activity != null && result != null && !result.isEmpty()) {
                applyHint(activity, result);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<SearchInfoBean>>> response) {
            super.onError(response);
        }

        /**
         * Cached responses are ignored; only network results update the screen.
         */
        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<List<SearchInfoBean>>>
                                      response) {

        }
    }

    public final void requestHotResults() {
        String requestId = RequestIdGenerator.generate();
        String systemType = FeatureSwitch.isFmRadioEnabled() ? "0" : "1";

        GetRequest<ResponseData<List<SearchInfoBean>>> request = HttpClient.<ResponseData<List<SearchInfoBean>>>get(
                ApiUrls.SEARCH_HOT)
                .params("type", 0)
                .params("size", 50)
                .params("query", query)
                .params("user_id", DeviceUtils.getUserId(this))
                .headers("Request-Id", requestId)
                .headers("System-Type", systemType);
        request.execute(new HotListCallback(this, true, requestId));
    }

    public static class HotListCallback extends
            ApiCallback<ResponseData<List<SearchInfoBean>>> {
        public WeakReference<Activity> activityRef;
        public HotListCallback(Activity activity, boolean progress, String requestId) {
            super(activity, requestId);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<SearchInfoBean>>>
                                  response) {
            ResponseData<List<SearchInfoBean>> body = response.body();
            List<SearchInfoBean> result = body.getResult();
            SearchActivity activity = (SearchActivity) activityRef.get();
            if (activity != null) {
                // The result is passed through even when null; showHotList treats null as empty
                // and hides the section.
                applyHotList(activity, result);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<SearchInfoBean>>> response) {
            super.onError(response);
            SearchActivity activity = (SearchActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            // A failed hot request hides the section and empties the grid rather than showing
            // stale items.
            getHotLayout(activity).setVisibility(View.GONE);
            getHotAdapter(activity).setList(null);
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<List<SearchInfoBean>>>
                                      response) {

        }
    }

    public final void requestSuggestions() {
        String requestId = RequestIdGenerator.generate();
        String type = FeatureSwitch.isFmRadioEnabled() ? "0" : "1";
        // Asks for up to 10 suggestions for the current query; the response goes through
        // showSuggestions, which may drop it.
        GetRequest<ResponseData<List<SearchInfoBean>>> request = HttpClient.<ResponseData<List<SearchInfoBean>>>get(
                ApiUrls.SEARCH_SUGGEST)
                .params("type", 0)
                .params("size", 10)
                .params("query", query)
                .params("user_id", DeviceUtils.getUserId(this))
                .headers("Request-Id", requestId)
                .headers("System-Type", type);
        request.execute(new SuggestionCallback(this, false, requestId));
    }

    public static class SuggestionCallback extends
            ApiCallback<ResponseData<List<SearchInfoBean>>> {
        public WeakReference<Activity> activityRef;
        public SuggestionCallback(Activity activity, boolean progress, String requestId) {
            super(activity, requestId);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<SearchInfoBean>>>
                                  response) {
            ResponseData<List<SearchInfoBean>> body = response.body();
            List<SearchInfoBean> result = body.getResult();
            SearchActivity activity = (SearchActivity) activityRef.get();
            if (activity != null) {
                updateSuggestions(activity, result);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<SearchInfoBean>>> response) {
            super.onError(response);
            SearchActivity activity = (SearchActivity) activityRef.get();
            if (activity != null) {
                // On failure the suggestion list is emptied, but its visibility is left as it was.
                getSuggestAdapter(activity).setList(null);
            }
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<List<SearchInfoBean>>>
                                       response) {
        }
    }

    /**
     * Only SearchResultFragment instances are padded; other fragment types in the list are
     * skipped. The padding is the mini player height.
     */
    public static void refreshFragment(Fragment fragment) {
        if (fragment instanceof SearchResultFragment) {
            SearchResultFragment tmpFragment = (SearchResultFragment) fragment;
            tmpFragment.setBottomPadding(DeviceUtils.getMiniPlayerHeight());
        }
    }

    public static void resetFragment(Fragment fragment) {
        if (fragment instanceof SearchResultFragment) {
            SearchResultFragment tmpFragment = (SearchResultFragment) fragment;
            tmpFragment.setBottomPadding(0);
        }
    }

    /**
     * Maps an outside tab number to a pager page: 1 and 2 map to themselves, 4 goes to page 3 and
     * 3 to page 4; any other value leaves the pager unchanged.
     */
    public void selectPage(int position){
        if (position ==1) {
            mViewPager.setCurrentItem(1);
        }else if(position==2){
            mViewPager.setCurrentItem(2);
        }else if(position==4){
            mViewPager.setCurrentItem(3);
        } else if (position == 3) {
            mViewPager.setCurrentItem(4);
        }
    }

    //----------------------------------------
    // static inner class to give callback activity reference.
    //----------------------------------------
    public static void applyHint(SearchActivity activity, List<SearchInfoBean> result) {
        activity.showHint(result);
    }
    public static void applyHotList(SearchActivity activity, List<SearchInfoBean> result) {
        activity.showHotList(result);
    }
    public static View getHotLayout(SearchActivity activity) {
        return activity.hotLayout;
    }
    public static SearchHotAdapter getHotAdapter(SearchActivity activity) {
        return activity.hotAdapter;
    }
    public static SearchSuggestAdapter getSuggestAdapter(SearchActivity activity) {
        return activity.suggestAdapter;
    }
    public static void updateSuggestions(SearchActivity activity, List<SearchInfoBean> result) {
        activity.showSuggestions(result);
    }
    public static ImageView getCleanTextView(SearchActivity activity){
        return activity.cleanTextView;
    }
    public static void setResultVisible(SearchActivity activity, boolean visible){
        activity.setResultLayoutVisible(visible);
    }
    /**
     * Each setter returns the value it assigned, as Java assignment expressions do.
     */
    public static boolean setSearchActive(SearchActivity activity, boolean active){
        return activity.searchActive = active;
    }
    public static String setQuery(SearchActivity activity, String query){
        return activity.query = query;
    }
    public static String getQuery(SearchActivity activity){
        return activity.query;
    }
    public static EditText getSearchInput(SearchActivity activity){
        return activity.searchInput;
    }
    public static boolean setSuppressSuggest(SearchActivity activity, boolean suppress){
        return activity.suppressSuggest = suppress;
    }
    public static boolean setTextChangeSearchEnabled(SearchActivity activity, boolean enable){
        return activity.textChangeSearchEnabled = enable;
    }
    public static boolean isTextChangeSearchEnabled(SearchActivity activity){
        return activity.textChangeSearchEnabled;
    }
    /**
     * Goes through runSearch, so the empty query and hint fallback rules apply.
     */
    public static void triggerSearch(SearchActivity activity){
        activity.runSearch();
    }
    public static void triggerSuggestions(SearchActivity activity){activity.requestSuggestions();}
    public static boolean canShowMiniPlayer(SearchActivity activity) {
        return activity.canShowPlayInfo();
    }
    public static String[] getChannels(SearchActivity activity) {
        return activity.CHANNELS;
    }
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = false;
        // Handles only the keyboard search action; other actions return false so default handling
        // continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            DeviceUtils.setSoftInputVisible(mContext,false,searchInput);
            // With an empty box the hint text is typed in; the text watcher then sets query to it,
            // so runSearch searches the hint. Suggestions are not suppressed for this setText, but
            // runSearch marks any response as stale.
            if (TextUtils.isEmpty(query)) {
                searchInput.setText(hintText);
            }
            searchInput.clearFocus();
            runSearch();
            ret = true;
        }
        return ret;
    }

    private boolean onTagClick(View view, int position, FlowLayout parent) {
        // A rapid second tap is ignored and reported as not handled.
        if (ClickUtils.isFastClick()) {
            return false;
        }

        // Positions follow historyReversed, so position 0 is the most recent search.
        query = historyTagAdapter.getItem(position);
        textChangeSearchEnabled = false;
        searchInput.setText(query);
        searchInput.clearFocus();
        runSearch();
        return true;
    }

    public static TagFlowLayout getHistoryTagLayout(SearchActivity activity) {
        return activity.historyTagLayout;
    }
}
