/*
 * Shows a paged list of items for one category book, fetched 12 at a time, and highlights
 * whichever item the player is on. initData registers for player status, reads the book id and
 * title, requests page 1, and wires item clicks and load-more. refreshData posts the request for
 * the current pageNo; IslamListCallback reaches the activity through a weak reference, and
 * handleListResponse replaces or extends streamList and the adapter, then advances pageNo. A click
 * opens the reader and plays the item with the loaded list as the playlist. Each page load and
 * each player status change runs updatePlayingState, which moves the highlight and keeps
 * playingIndex current.
 */
package com.daldalia.xradio.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BaseTitleActivity;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.home.adapter.IslamisListAdapter;
import com.daldalia.xradio.home.bean.IslamListBean;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.play.PlaylistBean;
import com.lzy.okgo.request.PostRequest;
import com.transsion.bean.LiveStreamInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonUtils;
import unnamed.AnalyticsManager;
import unnamed.AnalyticsPageCode;
import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.ClickUtils;
import unnamed.DownloadTask;
import unnamed.HttpClient;
import unnamed.RequestCacheHelper;
import unnamed.RequestIdGenerator;
import unnamed.ResponseCallback;

public class IslamisListActivity extends BaseTitleActivity {
    public RecyclerView recyclerView;
    public IslamisListAdapter adapter;
    public BaseLoadMoreModule loadMoreModule;

    /**
     * Mirrors the adapter's data; it serves as the playlist on click, and playingIndex indexes
     * into it.
     */
    public List<LiveStreamInfo> streamList;

    public int categoryBookId;

    /**
     * The next page to request. It starts at 1 and grows by one after each non-empty page.
     */
    public int pageNo = 1;

    public String categoryTitle = "Quran";


    @Override
    public int getLayoutId() {
        return R.layout.activity_islamis_list;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_islamis_list);
        adapter = new IslamisListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadMoreModule = adapter.getLoadMoreModule();
        streamList = new ArrayList<>();
    }

    @Override
    public void initData() {
        // Paired with removeStatusListener in onDestroy.
        mPlayManager.addStatusListener(this);
        if (getIntent() != null) {
            Intent intent = getIntent();
            // A missing id falls back to book 1, and a missing or empty title keeps "Quran".
            categoryBookId = intent.getIntExtra("CATEGORY_BOOK_ID", 1);
            if (!TextUtils.isEmpty(intent.getStringExtra("CATEGORY_TITLE"))) {
                categoryTitle = intent.getStringExtra("CATEGORY_TITLE");
            }
            // The first load passes true for countClickTimes to the callback's base class;
            // load-more passes false.
            refreshData(true);
        }

        titleView.setText(categoryTitle);

        adapter.setOnItemClickListener((adapter, view, position) -> onStreamItemClick(adapter, view, position));

        loadMoreModule.setOnLoadMoreListener(() -> {
            loadNextPage();
        });
        AnalyticsManager.getInstance().reportIslamisListEnter();
    }

    private void onStreamItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeated taps are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        LiveStreamInfo stream = (LiveStreamInfo) adapter.getItem(position);

        Intent intent = new Intent(this, ReaderActivity.class);
        // 打开阅读页前暂时清空stream的下载任务，之后再恢复
        DownloadTask downloadTask = stream.getNewDownloadTask();
        stream.setNewDownloadTask(null);
        intent.putExtra("READER_CONTENT", stream);
        intent.putExtra("user_type", 2);
        startActivity(intent);
        // The task is put back only after startActivity, so the stream sent in the extra carries
        // no download task while this list keeps its own.
        stream.setNewDownloadTask(downloadTask);

        // The whole loaded list becomes the playlist, and the clicked item plays with page code
        // "019".
        mDataManager.setPlaylist(streamList, new PlaylistBean(streamList.size(), 1));mPlayManager.play(stream, AnalyticsPageCode.createSimpleInfo("019"));
    }

    private void loadNextPage() {
        refreshData(false);
    }

    @Override
    public void refreshData(boolean countClickTimes) {
        Map<String, Object> requestData = new HashMap<>();

        String url = ApiUrls.CATEGORY_BOOK_LIST_URL;
        requestData.put("bookId", categoryBookId);
        requestData.put("pageNo", pageNo);
        // Pages are 12 items each. handleListResponse treats a page shorter than 12 as the last
        // one.
        requestData.put("pageSize", 12);
        requestData.put("orderFlag", 1);

        String requestId = RequestIdGenerator.generate();
        PostRequest<ResponseData<IslamListBean>> request = HttpClient.<ResponseData<IslamListBean>>post(url)
                .upJson(JsonUtils.toJson(requestData))
                .headers("requestid", requestId);
        // Only the first-page request is registered with the cache helper, keyed by URL plus JSON
        // body, so a cached first page can show before the network reply.
        if (pageNo == 1) {
            RequestCacheHelper.put(request, url + JsonUtils.toJson(requestData));
        }
        // The callback keeps the pageNo in force when the request was sent, so the reply is
        // applied as that page even if the field changes meanwhile.
        request.execute(new IslamListCallback(this, countClickTimes, pageNo, requestId));
    }

    public static class IslamListCallback extends ResponseCallback<ResponseData<IslamListBean>> {

        public WeakReference<Activity> activityRef;
        public int pageNo;

        public IslamListCallback(Activity mContext, boolean countClickTimes, int pageNo, String requestId) {
            super(mContext, countClickTimes, requestId);
            activityRef = new WeakReference<>(mContext);
            this.pageNo = pageNo;
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<IslamListBean>> response) {
            if (!RequestCacheHelper.isValid(response)) {
                return;
            }
            super.onCacheSuccess(response);
            if (pageNo == 1) {
                onSuccess(response);
            }
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<IslamListBean>> response) {
            if (activityRef.get() != null) {
                onPageLoaded((IslamisListActivity) activityRef.get(), response, pageNo);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<IslamListBean>> response) {
            super.onError(response);
            if (activityRef.get() != null) {
                onPageError((IslamisListActivity) activityRef.get(), pageNo);
            }
        }
    }

    public static void onPageLoaded(IslamisListActivity activity, ApiResponse<ResponseData<IslamListBean>> response, int pageNo) {
        activity.handleListResponse(response, pageNo);
    }

    public static void onPageError(IslamisListActivity activity, int pageNo) {
        activity.showEmptyView(pageNo);
    }

    public final void showEmptyView(int pageNo) {
        if (pageNo == 1) {
            adapter.setEmptyView(R.layout.no_data);
        }
    }


    /**
     * Only a non-empty result is applied. Each item is flagged as a show and as live extra, and
     * takes the category title as album name. Page 1 replaces the list and any other page appends
     * to it. Fewer than 12 items ends load-more: 7 items ends it, while 12 items allows another
     * page. pageNo then advances, so after page 1 it becomes 2.
     */
    public final void handleListResponse(ApiResponse<ResponseData<IslamListBean>> response, int pageNo) {
        if (response.body().getResult() != null && response.body().getResult().getAlbumItemRes() != null && response.body().getResult().getAlbumItemRes().size() != 0) {
            List<LiveStreamInfo> albumItemRes = response.body().getResult().getAlbumItemRes();
            int size = albumItemRes.size();
            for (int i = 0; i < size; i++) {
                LiveStreamInfo liveStreamInfo = albumItemRes.get(i);
                liveStreamInfo.setShows(true);
                liveStreamInfo.setLiveExtra(true);
                liveStreamInfo.setAlbumName(categoryTitle);
            }
            if (pageNo == 1) {
                this.pageNo = 1;
                this.streamList.clear();
                this.streamList.addAll(albumItemRes);
                if (size == 0) {
                    adapter.setEmptyView(R.layout.no_data);
                }
                adapter.setList(streamList);
            } else {
                streamList.addAll(albumItemRes);
                adapter.addData(albumItemRes);
            }
            updatePlayingState(mPlayManager);
            if (size < 12) {
                loadMoreModule.loadMoreEnd(true);
            } else {
                loadMoreModule.loadMoreComplete();
            }
            this.pageNo++;
        } else {
            // An empty or missing result is judged by the field pageNo: on the first page the
            // empty view shows, and on a later page load-more simply ends.
            if (this.pageNo == 1) {
                adapter.setEmptyView(R.layout.no_data);
            } else {
                loadMoreModule.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlayManager.removeStatusListener(this);

    }

    /**
     * -1 means no row is highlighted.
     */
    public int playingIndex = -1;

    /**
     * Resets the flags on the previously highlighted row only if its index is still inside the
     * list. It leaves playingIndex unchanged; updatePlayingState sets it.
     */
    public final void clearPlayingState() {
        if (playingIndex != -1 && playingIndex < streamList.size()) {
            LiveStreamInfo stream = streamList.get(playingIndex);
            stream.setPlaying(false);
            stream.setLoading(false);
            adapter.notifyItemChanged(playingIndex);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPlayerStatusChange(PlayManager pm) {
        super.onPlayerStatusChange(pm);
        updatePlayingState(pm);
    }

    /**
     * A current stream that is not live clears the highlight. Otherwise the matching entry in
     * streamList is looked up; if none is found, the highlight is cleared. If one is found, the
     * old row is cleared when the index differs, and the new row takes playing and loading flags
     * from the player. For example, moving from row 2 to row 5 clears row 2, marks row 5 and sets
     * playingIndex to 5.
     */
    public final void updatePlayingState(PlayManager pm) {
        LiveStreamInfo s = mDataManager.getCurrentStream();
        if (!s.isLive()) {
            clearPlayingState();
            return;
        }
        s = mDataManager.findStreamInList(s, streamList);
        if (s == null) {
            clearPlayingState();
        } else {
            int position = streamList.indexOf(s);
            if (playingIndex != position) {
                clearPlayingState();
            }
            s.setPlaying(pm.isPlaying());
            s.setLoading(pm.isPreparing() || pm.isBuffering());
            playingIndex = position;
            adapter.notifyItemChanged(position);
        }
    }
}
