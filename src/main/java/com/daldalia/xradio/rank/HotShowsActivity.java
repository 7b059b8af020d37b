/*
 * Shows a list of live stream items fetched from one of two endpoints, picked by the launch
 * intent's root-from extra, and highlights the item the player is on. initView binds the views and
 * reads rootFrom, and initData needs both before it builds the adapter and sends the first
 * request. refreshData posts the request, and HotShowsCallback routes cached or network results to
 * handleResponse. handleResponse fills the shared shows list and the adapter, moves currentPage on
 * and sets the load-more state. After new data arrives, needUpdatePlayQueue makes the next click
 * push the loaded items into the playlist manager, and player status changes move the highlight
 * through refreshPlayingState and playingIndex.
 */
package com.daldalia.xradio.rank;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BaseTitleActivity;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.play.PlaylistBean;
import com.daldalia.xradio.shows.adapter.ShowDiscoveryAdapter;
import com.daldalia.xradio.views.SwipeRefreshLayout;
import com.lzy.okgo.request.PostRequest;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.exposure.RecyclerViewExposureHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ApiResponse;
import unnamed.AnalyticsManager;
import unnamed.AnalyticsPageCode;
import unnamed.ApiUrls;
import unnamed.ClickUtils;
import unnamed.DeviceUtils;
import unnamed.ExposureStateListener;
import unnamed.HttpClient;
import unnamed.LogUtils2;
import unnamed.NetworkUtils;
import unnamed.PlaylistManager;
import unnamed.RequestCacheHelper;
import unnamed.RequestIdGenerator;
import unnamed.ResponseCallback;
import unnamed.ToastHelper;
import unnamed.ToastUtils;

/**
 * hot shows and live updates.
 * */
public class HotShowsActivity extends BaseTitleActivity {

    /**
     * Used both as the log tag and as the argument to the ShowDiscoveryAdapter constructor.
     */
    private static final String TAG = "HotShowsActivity";
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Backing list for the adapter. onItemChildClick and refreshPlayingState index it by adapter
     * position, so it must stay in the same order as the adapter's items.
     */
    public List<LiveStreamInfo> shows;
    public ShowDiscoveryAdapter adapter;
    public BaseLoadMoreModule loadMoreModule;
    public RecyclerViewExposureHelper exposureHelper;

    /**
     * Index into shows of the item last marked as playing, or -1 when no item has been marked yet.
     */
    public int playingIndex = -1;
    /**
     * Next page number to request. Pull-to-refresh resets it to 1, and each non-empty response
     * adds one.
     */
    public int currentPage = 1;
    /**
     * 1 selects the paged hot-shows endpoint and title, and any other value selects live updates.
     * initView overwrites it from the intent extra, which defaults to 1.
     */
    public int rootFrom = 1;

    // need update play queue if the adapter's dataset has changed.
    public boolean needUpdatePlayQueue = false;

    /**
     * Holds the activity weakly so an unfinished request does not keep a closed screen alive.
     * currentPageType is the page number that was requested, and it is always 1 for live updates.
     */
    public static class HotShowsCallback extends ResponseCallback<ResponseData<List<LiveStreamInfo>>> {
        public int currentPageType;
        public WeakReference<HotShowsActivity> activityRef;

        public HotShowsCallback(HotShowsActivity activity, boolean isFragShow,  int type, String reqId) {
            super(activity, isFragShow, reqId);
            currentPageType = type;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<List<LiveStreamInfo>>> response) {
            // Cache is only registered for page-1 requests, and only a valid page-1 cache is
            // pushed to the list, so a cached first page can appear before the network reply.
            if (!RequestCacheHelper.isCacheValid(response)) {
                return;
            }
            super.onCacheSuccess(response);
            if (currentPageType == 1) {
                onSuccess(response);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<LiveStreamInfo>>> response) {
            // On a later page, marks load-more as failed so the footer can retry. In every case
            // the empty view is installed and the spinner stopped.
            super.onError(response);
            if (activityRef.get() != null) {
                if (currentPageType != 1) {
                    activityRef.get().loadMoreModule.loadMoreFail();
                }
                activityRef.get().showEmptyState();
            }
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<LiveStreamInfo>>> response) {
            if (activityRef.get() != null) {
                activityRef.get().handleResponse(response, currentPageType);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_shows_list;
    }

    /**
     * Returns the same back-to-top view as getBackTopIcon. The scroll listener uses both.
     */
    public static ImageView getBackTopView(HotShowsActivity activity) {
        return activity.mIvBackTop;
    }

    public static ImageView getBackTopIcon(HotShowsActivity activity) {
        return activity.mIvBackTop;
    }

    public static Context getHostContext(HotShowsActivity activity) {
        return activity.mContext;
    }

    /**
     * Sets the page counter and returns the new value. The refresh listener uses it to restart
     * paging at page 1.
     */
    public static int setCurrentPage(HotShowsActivity activity, int value) {
        activity.currentPage = value;
        return activity.currentPage;
    }

    public static SwipeRefreshLayout getRefreshLayout(HotShowsActivity activity) {
        return activity.refreshLayout;
    }

    public static void dispatchResult(HotShowsActivity activity, ApiResponse<ResponseData<List<LiveStreamInfo>>> response, int page) {
        activity.handleResponse(response, page);
    }

    public static void dispatchError(HotShowsActivity activity) {
        activity.showEmptyState();
    }

    /**
     * Title follows rootFrom, which initView has already read. shows and the adapter must exist
     * before refreshData, because a page-1 request clears both before it is sent.
     */
    @Override
    public void initData() {
        if (rootFrom == 1) {
            titleView.setText(R.string.show);
        } else {
            titleView.setText(R.string.live_updates);
        }
        shows = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShowDiscoveryAdapter(this.TAG);

        refreshData(true);

        recyclerView.setAdapter(adapter);

        // set load more
        loadMoreModule = adapter.getLoadMoreModule();
        // Both click paths refresh the play queue before playing, so the player gets the list as
        // currently loaded.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        loadMoreModule.setOnLoadMoreListener(() -> onLoadMore());

        // Registers for player status changes so the highlight follows playback. onDestroy removes
        // the listener.
        mPlayManager.addPlayerStatusListener(this);

        if (exposureHelper == null) {
            // Built only once. Only items that become visible are reported, and hiding an item is
            // logged without a report.
            exposureHelper = new RecyclerViewExposureHelper(recyclerView, 50, new ExposureStateListener() {
                @Override
                public void onExposureStateChange(Object item, int position, boolean visible) {
                    Log.d(TAG, "onExposureStateChange " + position + " b =" + visible + " o = " + item.toString());
                    if (visible) {
                        AnalyticsManager.getInstance().reportShowExposure(item.toString());
                    }
                }
            }, this);
        }
        AnalyticsManager.getInstance().reportHotShowsPage(DeviceUtils.getReportInfo(getApplicationContext()));
    }

    @Override
    public void refreshData(boolean isFragShow) {
        // Example: with rootFrom 1 and currentPage 3, the body holds pageSize 20, pageNo 3 and
        // countryId, and reqPage stays 3. With live updates the body holds only countryId and
        // reqPage is forced to 1, so each request replaces the whole list.
        String url = ApiUrls.HOT_SHOWS;
        HashMap<String, Object> params = new HashMap<>();
        int reqPage = currentPage;
        if (rootFrom == 1) {
            params.put("pageSize", 20);
            params.put("pageNo", currentPage);
            params.put("countryId", DeviceUtils.getCountryId(getApplicationContext()));
        } else {
            url = ApiUrls.LIVE_UPDATES;
            params.put("countryId", DeviceUtils.getCountryId(getApplicationContext()));
            reqPage = 1;
        }
        String json = unnamed.JsonUtils.toJson(params);
        String reqId = RequestIdGenerator.generate();
        // Tags the request with this activity, and sends the same request id in the header that
        // the callback receives.
        PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) HttpClient.post(url)
                .tag(this))
                .upJson(json))
                .headers("requestid", reqId);
        // A first-page request clears the old items before sending and enables caching keyed by
        // url plus body. A cached copy can then fill the empty list.
        if (reqPage == 1) {
            shows.clear();
            adapter.setList(null);
            RequestCacheHelper.setCache(request, url + json);
        }
        request.execute(new HotShowsCallback(this, isFragShow, reqPage, reqId));
    }

    /**
     * Plays only items of multi-item type 2. handleResponse assigns type 2 to every item it loads.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick()) return;
        LiveStreamInfo info = (LiveStreamInfo) adapter.getItem(position);
        if (info.getMultiItemType() == 2) {
            updatePlayQueue();
            play(info, "002");
        }
    }

    /**
     * Reads the item from shows by position, not from the adapter, so shows must match the
     * adapter's order.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick()) return;
        updatePlayQueue();
        LiveStreamInfo info = shows.get(position);
        mPlayManager.play(info, AnalyticsPageCode.buildPlaySource(info, "002"));
    }

    private void onLoadMore() {
        refreshData(false);
    }

    /**
     * Jumps to the top and hides the button at once, without waiting for the scroll listener.
     */
    private void onBackTopClick(View view) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            mIvBackTop.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_hot_shows);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.hot_shows_swipe_refresh);
        refreshLayout.setOnRefreshListener(refreshListener);

        mIvBackTop = findViewById(R.id.back_top);
        mIvBackTop.setOnClickListener(this::onBackTopClick);

        // When scrolling stops, the back-to-top button is hidden if the first item is visible and
        // shown otherwise.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                        super.onScrollStateChanged(recyclerView, state);
                        int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        switch (state) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                if (firstVisiblePosition == 0) {
                                    getBackTopView(HotShowsActivity.this).setVisibility(View.INVISIBLE);
                                } else {
                                    getBackTopIcon(HotShowsActivity.this).setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                     }
                });
        // Read here because initData picks the title and endpoint from rootFrom.
        if (getIntent() != null) {
            rootFrom = getIntent().getIntExtra("intent_key_root_from", 1);
        }
    }

    /**
     * The size check skips an index left over from a list that has since been cleared or
     * shortened. playingIndex itself is left as is, and refreshPlayingState overwrites it.
     */
    public final void clearPlayingState() {
        if (playingIndex != -1 && playingIndex < shows.size()) {
            shows.get(playingIndex).setPlaying(false);
            adapter.notifyItemChanged(playingIndex);
        }
    }

    /**
     * update play queue data.
     * */
    public final void updatePlayQueue() {
        // Runs only after new data has been loaded. Items without a resource URL are dropped, so
        // 20 loaded items with 2 null URLs give an 18-entry playlist. Clearing the flag lets later
        // clicks reuse the pushed queue.
        LogUtils2.info(TAG, "mNeedUpdatePlayQueue is " + needUpdatePlayQueue);
        if (needUpdatePlayQueue) {
            List<LiveStreamInfo> playQueue = adapter.getData();
            CopyOnWriteArrayList<LiveStreamInfo> playlist = new CopyOnWriteArrayList<>();
            for (LiveStreamInfo liveStreamInfo : playQueue) {
                if (liveStreamInfo.getResourceUrl() != null) {
                    LogUtils2.info(TAG, "liveStreamInfo is " + liveStreamInfo.toString());
                    playlist.add(liveStreamInfo);
                }
            }

            PlaylistBean bean = new PlaylistBean(playlist.size(), 0);
            PlaylistManager.getInstance().setPlaylist(playlist, bean);
            needUpdatePlayQueue = false;
        }
    }

    /**
     * refresh play state of data.
     */
    public final void refreshPlayingState() {
        // For a live current item, finds the matching entry in shows, removes any highlight at a
        // different position, and sets the match's flag from the player's actual playing state. A
        // non-live item, or no match, only clears the old highlight.
        LiveStreamInfo info = mDataManager.getCurrentInfo();
        if (info.isLive()) {
            LiveStreamInfo realInfo = mDataManager.getRealPlayInfoInList(info, shows);
            if (realInfo == null) {
                LogUtils2.info(TAG, "getRealPlayInfoInList is null!");
                clearPlayingState();
                return;
            }
            int pos = shows.indexOf(realInfo);
            if (playingIndex != pos) {
                clearPlayingState();
            }
            realInfo.setPlaying(mPlayManager.isPlaying());
            playingIndex = pos;
            adapter.notifyItemChanged(pos);
        } else {
            clearPlayingState();
        }
    }

    /**
     * Installs the empty view and stops the pull-to-refresh spinner.
     */
    public final void showEmptyState() {
        adapter.setEmptyView(emptyView);
        refreshLayout.setRefreshing(false);
    }

    /**
     * An empty first page resets the page counter, clears the list and shows a toast. An empty
     * later page ends load-more. Serial numbers restart at 1 for every response, so the items of
     * page 2 are also numbered 1 to 20.
     */
    public final void handleResponse(ApiResponse<ResponseData<List<LiveStreamInfo>>> response, int page) {
        if (response.body().getResult() == null || response.body().getResult().size() == 0) {
            if (page == 1) {
                LogUtils2.debug(TAG, "currentPage = 1");
                currentPage = 1;
                shows.clear();
                adapter.setList(null);
                ToastHelper.show(this, getResources().getString(R.string.no_data));
            } else {
                loadMoreModule.loadMoreEnd(true);
            }
        } else {
            needUpdatePlayQueue = true;
            List<LiveStreamInfo> lists = response.body().getResult();
            LogUtils2.debug(TAG, "lists =" + lists.size() + "loadedPage =" + page);
            int serialNum = 0;
            for (LiveStreamInfo info : lists) {
                info.setShows(true);
                info.setLiveExtra(true);
                info.setSerialNum(++serialNum);
                info.setMultiItemType(2);
            }

            // Only when the adapter has no items yet, the currently playing entry is pre-marked in
            // the new batch. An exception from the lookup or from get is logged, and the mark is
            // skipped.
            if (adapter.getData().size() == 0) {
                try {
                    PlaylistManager manager = mDataManager;
                    LiveStreamInfo playingInfo = manager.getCurrentInfo();
                    int index = manager.getRealPlayInfoIndexInList(playingInfo, lists);
                    LiveStreamInfo info = lists.get(index);
                    info.setPlaying(true);
                } catch (Exception e) {
                    LogUtils2.debug(TAG, "Failed to getRealPlayInfoIndexInList");
                }
            }
            // Page 1 replaces the list. A later page is appended after its currently playing
            // entry, if any, has its flag set from the player state.
            if (page == 1) {
                currentPage = 1;
                shows.clear();
                shows.addAll(lists);
                if (lists.size() == 0) {
                    adapter.setList(null);
                } else {
                    adapter.setList(shows);
                }
            } else {
                PlaylistManager pm = mDataManager;
                int index = pm.indexOfPlayInfo(pm.getCurrentInfo(), lists);
                if (index != -1) {
                    LiveStreamInfo info = lists.get(index);
                    info.setPlaying(mPlayManager.isPlaying());
                }
                shows.addAll(lists);
                adapter.addData(lists);
            }

            // Recomputed after the merge so the highlight and playingIndex match the new
            // positions.
            refreshPlayingState();

            // handle load more end status.
            if (rootFrom != 2 && lists.size() >= 20) {
                loadMoreModule.loadMoreComplete();
            } else {
                loadMoreModule.loadMoreEnd(true);
            }

            // Also increments for live updates, although those requests always use page 1.
            currentPage++;
            LogUtils2.debug(TAG, "currentPage =" + currentPage);
        }
        // Stops the spinner after both empty and non-empty results.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Without a network, shows a toast and stops the spinner. Otherwise it restarts at page 1,
     * which makes refreshData clear the list before fetching.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (NetworkUtils.isNetworkAvailable(getHostContext(HotShowsActivity.this))) {
                setCurrentPage(HotShowsActivity.this, 1);
                refreshData(false);
            } else {
                ToastUtils.show(R.string.no_net);
                getRefreshLayout(HotShowsActivity.this).setRefreshing(false);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initData.
        mPlayManager.removePlayerStatusListener(this);
    }

    @Override
    public void onPlayerStatusChange(PlayManager manager) {
        // Re-runs the highlight logic on every player status change.
        refreshPlayingState();
    }
}
