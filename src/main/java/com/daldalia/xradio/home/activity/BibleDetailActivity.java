/*
 * Shows a Bible version's albums in a left list and the stream items of the selected album in a
 * right list, with playback and a reader screen. initView binds the views and initData reads the
 * intent extras, builds both adapters and calls refreshData. handleAlbumList selects the first
 * album and calls requestStreams, whose response goes through handleAlbumDetail into applyStreams.
 * leftPage and rightPage hold the next page to request and advance after each successful page of
 * 20. Player status callbacks go to updatePlayState, which keeps the playing row's flags in step
 * with streamList.
 */
package com.daldalia.xradio.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.daldalia.xradio.MediaUtils;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.MoreXRadioBaseActivity;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.home.BibleVersionPopup;
import com.daldalia.xradio.home.adapter.BibleLeftAdapter;
import com.daldalia.xradio.home.adapter.BibleRightAdapter;
import com.daldalia.xradio.home.bean.AlbumDetailBean;
import com.daldalia.xradio.home.bean.AlbumListBean;
import com.daldalia.xradio.home.bean.HomeChristianBean;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.play.PlaylistBean;
import com.daldalia.xradio.utils.ImageLoader;
import com.lzy.okgo.request.PostRequest;
import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AlbumNavigator;
import unnamed.AnalyticsManager;
import unnamed.AnalyticsPageCode;
import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.ClickUtils;
import unnamed.DeviceUtils;
import unnamed.DownloadManager2;
import unnamed.DownloadTask;
import unnamed.HttpClient;
import unnamed.JsonUtils;
import unnamed.PopupBuilder;
import unnamed.RequestCacheHelper;
import unnamed.RequestIdGenerator;
import unnamed.ResponseCallback;
import unnamed.RxObservable;
import unnamed.SpUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.gson.reflect.TypeToken;

/**
 * Views, adapters, paging counters and the playing row are all shared fields, updated from click
 * handlers and from the static callbacks below.
 */
public class BibleDetailActivity extends MoreXRadioBaseActivity implements View.OnClickListener {

    private final static String TAG = "BibleDetailActivity";

    public ImageView backButton;
    public ImageView sortButton;

    public ImageView coverImage;
    public TextView titleView;
    public TextView titleIslamView;
    public TextView bibleTitleView;
    public TextView authorView;
    public LinearLayout bibleLayout;
    public RecyclerView leftRecycler;
    public RecyclerView rightRecycler;

    public TextView noDataView2;

    public View rightHeadView;

    public TextView albumCountView;

    public BibleLeftAdapter leftAdapter;
    public BibleRightAdapter rightAdapter;
    public BaseLoadMoreModule leftLoadMore;
    public BaseLoadMoreModule rightLoadMore;

    /**
     * Mirrors the left adapter's data; selectedPosition and currentAlbum index into it.
     */
    public List<AlbumListBean> albumList = new ArrayList<>();
    /**
     * Mirrors the right adapter's data; playingPosition indexes into it.
     */
    public List<LiveStreamInfo> streamList = new ArrayList<>();

    public int bookId;
    /**
     * Next album page to request; reset to 1 before any full reload and advanced by
     * handleAlbumList.
     */
    public int leftPage = 1;
    public int rightPage = 1;
    public int selectedPosition = 0;
    public int albumCount;
    /**
     * Sort order reported by the server in the last album detail; stays -1 until the first detail
     * arrives.
     */
    public int orderFlag = -1;
    /**
     * Order sent as the orderFlag request parameter; set only by the sort button.
     */
    public int sortFlag = 1;
    /**
     * Row of streamList marked as playing, or -1 when no row is marked.
     */
    public int playingPosition = -1;
    /**
     * From the intent: 2 shows the alternate title view and adds verseType to stream requests, and
     * 1 uses a fixed header title and a "Chapter " title prefix.
     */
    public int userType;

    public AlbumListBean currentAlbum;
    public HomeChristianBean.BookAlbumBean currentVersion;
    public List<HomeChristianBean.BookAlbumBean> versionList;
    public AlbumDetailCallback detailCallback;
    public BibleVersionPopup versionPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bible_detail;
    }

    @Override
    public void initData() {
        // Calls setVisibility and setText on views, so initView must already have run or these
        // calls throw NullPointerException.
        if (getIntent() != null) {
            Intent intent = getIntent();
            // With no extra, book 1 is requested.
            bookId = intent.getIntExtra("CATEGORY_BOOK_ID", 1);
            userType = intent.getIntExtra("user_type", 0);
            if (userType == 2) {
                titleIslamView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.INVISIBLE);
            } else {
                titleIslamView.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.VISIBLE);
            }
            // A failed cast or malformed JSON is only logged, leaving currentVersion or
            // versionList null; a null versionList is then handed to the version popup.
            try {
                Serializable currentVersionStr = intent.getSerializableExtra("BIBLE_CURRENT_VERSION");
                currentVersion = (HomeChristianBean.BookAlbumBean) currentVersionStr;
                if (currentVersion != null) {
                    titleView.setText(currentVersion.getVersion());
                    titleIslamView.setText(currentVersion.getVersion());
                }

                String currentVersionListStr = intent.getStringExtra("BIBLE_CURRENT_VERSION_LIST");
                if (currentVersionListStr != null) {
                    versionList = JsonUtils.fromJson(currentVersionListStr, new TypeToken<List<HomeChristianBean.BookAlbumBean>>() {
                    }.getType());
                }

            } catch (Exception e) {
                Log.e(TAG, "gson==" + e.toString());
            }
        }
        leftAdapter = new BibleLeftAdapter();
        leftLoadMore = leftAdapter.getLoadMoreModule();
        leftRecycler.setLayoutManager(new LinearLayoutManager(this));
        leftRecycler.setAdapter(leftAdapter);

        rightAdapter = new BibleRightAdapter();
        rightLoadMore = rightAdapter.getLoadMoreModule();
        rightRecycler.setLayoutManager(new LinearLayoutManager(this));
        rightRecycler.setAdapter(rightAdapter);

        // Loads the first album page with the loading indicator; the response then picks the first
        // album and loads its streams.
        refreshData(true);
        leftLoadMore.setOnLoadMoreListener(BibleDetailActivity.this::loadMoreAlbums);
        rightLoadMore.setOnLoadMoreListener(BibleDetailActivity.this::loadMoreStreams);
        leftAdapter.setOnItemClickListener(this::onLeftItemClick);
        bindRightListeners();

        AnalyticsManager.getInstance().reportBibleDetail();
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.title_bar_back);
        coverImage = findViewById(R.id.bible_cover);
        titleView = findViewById(R.id.title_bar_title);
        titleIslamView = findViewById(R.id.title_bar_title_islam);
        bibleTitleView = findViewById(R.id.tv_bible_title);
        authorView = findViewById(R.id.tv_album_author);
        bibleLayout = findViewById(R.id.ll_bible);
        leftRecycler = findViewById(R.id.rv_bible_left);
        rightRecycler = findViewById(R.id.rv_bible_right);
        noDataView2 = findViewById(R.id.tv_no_data);
        rightHeadView = findViewById(R.id.bible_right_headview);
        sortButton = rightHeadView.findViewById(R.id.album_sort);
        albumCountView = rightHeadView.findViewById(R.id.album_count);

        backButton.setOnClickListener(BibleDetailActivity.this);
        titleView.setOnClickListener(BibleDetailActivity.this);
        sortButton.setOnClickListener(BibleDetailActivity.this);
    }

    @Override
    public void refreshData(boolean showLoading) {
        // pageSize 20 matches the "fewer than 20 means last page" check in handleAlbumList.
        HashMap<String, Object> params = new HashMap<>();
        String url = ApiUrls.bibleAlbumList;
        params.put("bookId", bookId);
        params.put("pageNo", leftPage);
        params.put("pageSize", 20);
        String requestId = RequestIdGenerator.generate();
        PostRequest<ResponseData<List<AlbumListBean>>> request = HttpClient.<ResponseData<List<AlbumListBean>>>post(url).upJson(JsonUtils.toJson(params)).headers("requestid", requestId);
        // Only the first page is cached, keyed by the URL plus the JSON body, so each bookId has
        // its own cache entry.
        if (leftPage == 1) {
            RequestCacheHelper.applyCache(request, url + JsonUtils.toJson(params));
        }
        // The callback records leftPage as it is now, so the response is handled as the page it
        // asked for even if leftPage changes meanwhile.
        request.execute(new AlbumListCallback(BibleDetailActivity.this, showLoading, leftPage, requestId));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_back) {
            this.finish();
        } else if (id == R.id.title_bar_title) {
            // A popup still open is dismissed first, so a fresh one built from the current bookId
            // and versionList replaces it.
            if (versionPopup != null && versionPopup.isShow()) {
                versionPopup.dismiss();
            }
            versionPopup = (BibleVersionPopup) new PopupBuilder.Builder(BibleDetailActivity.this)
                    .hasShadowBg(Boolean.FALSE)
                    .atView(titleView)
                    .isDestroyOnDismiss(true)
                    .asCustom(new BibleVersionPopup(BibleDetailActivity.this, bookId, versionList));
            versionPopup.show();
            versionPopup.setBibleVersionPopupListener(BibleDetailActivity.this::handleVersionSelect);
        } else if (id == R.id.album_sort) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The new order is the opposite of what the server last reported: orderFlag 0 sends 1,
            // and 1 or the initial -1 sends 0.
            sortFlag = (orderFlag == 0) ? 1 : 0;
            // Sorting reloads from page 1, which clears streamList in requestStreams.
            rightPage = 1;
            requestStreams(true, currentAlbum.getAlbumId());
        }
    }

    @Override
    public void onDestroy() {
        // Drops download tasks held by the stream adapter before the view goes away.
        if (rightAdapter != null) {
            rightAdapter.clearDownloadTasks();
        }
        // Cancels stream requests, which are the ones tagged with this name.
        HttpClient.getInstance().cancelTag("BibleDetailActivity_NET");
        super.onDestroy();
    }

    @Override
    public void onPlayerStatusChange(PlayManager playManager) {
        Log.d(TAG, "onPlayerStatusChange");
        super.onPlayerStatusChange(playManager);
        updatePlayState(playManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayManager.attach(this);
        // Redraws the playing row, since playback state may have changed while the screen was
        // hidden; the bounds check guards a list emptied by a reload.
        if (playingPosition >= 0 && playingPosition < streamList.size()) {
            rightAdapter.notifyItemChanged(playingPosition);
        }
    }

    private void loadMoreAlbums() {
        refreshData(false);
    }

    private void loadMoreStreams() {
        requestStreams(false, currentAlbum.getAlbumId());
    }

    /**
     * Tapping the row that is already selected does nothing, so no duplicate stream request is
     * sent.
     */
    private void onLeftItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (selectedPosition != position) {
            currentAlbum = albumList.get(position);
            // The new row is flagged before the old one is cleared and both rows are redrawn, so
            // only one row shows as selected.
            albumList.get(position).setSelected(true);
            albumList.get(selectedPosition).setSelected(false);
            leftAdapter.notifyItemChanged(selectedPosition);
            leftAdapter.notifyItemChanged(position);
            selectedPosition = position;
            refreshAlbumHeader();
            // Streams of the newly selected album start again from page 1.
            rightPage = 1;
            requestStreams(true, currentAlbum.getAlbumId());
        }
    }

    private void onStreamItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        LiveStreamInfo reader = (LiveStreamInfo) adapter.getItem(position);
        // Download tasks for the whole list are looked up on the main thread. openReader then
        // receives the full streamList with the tapped row flagged as loading.
        RxObservable.just(position).compose(this.bindToLifecycle()).map(this::loadStreamPage).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe((List<LiveStreamInfo> list) -> openReader(reader, list));
    }

    private void onStreamChildClick(BaseQuickAdapter adapter, View view, int position) {
        int childViewId = view.getId();
        if (childViewId == R.id.fl_album) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            AlbumNavigator.openAlbum(this, position, adapter, streamList);
            AnalyticsInfo analyticsInfo = createAnalyticsInfo(streamList.get(position));
            AnalyticsManager.getInstance().reportAlbumClick(analyticsInfo);
        }
    }

    /**
     * Flags the tapped row as loading and attaches download tasks to every row before the list is
     * handed to openReader.
     */
    private List<LiveStreamInfo> loadStreamPage(Integer position) throws Exception {
        prepareDownloadTasks(streamList, position);
        return streamList;
    }

    private void openReader(LiveStreamInfo reader, List list) throws Exception {
        Intent intent = new Intent(BibleDetailActivity.this, ReaderActivity.class);
        DownloadTask task = reader.getNewDownloadTask();
        // The reader goes into the extra without a download task. startActivity has marshalled the
        // intent by the time it returns, so setting a task afterwards doesn't reach the extra. The
        // reader's own task is then put back.
        reader.setNewDownloadTask(null);
        intent.putExtra("READER_CONTENT", reader);
        intent.putExtra("user_type", 1);
        startActivity(intent);
        reader.setNewDownloadTask(task);
        // Playback is queued on the main thread's looper, so it starts after the reader launch has
        // been handled.
        new Handler().post(() -> playStreamList(list, reader));
    }

    private void playStreamList(List playList, LiveStreamInfo reader) {
        // The whole stream list becomes the playlist, with albumCount and the server's orderFlag.
        mDataManager.setPlayList(playList, new PlaylistBean(albumCount, orderFlag));
        LiveStreamInfo playing = mDataManager.getCurrentInfo();
        // Turns a missing current item or URL into "", so equals below never sees null.
        String playResUrl = playing == null ? "" : ((playing.getResourceUrl() == null) ? "" : playing.getResourceUrl());
        // If the tapped item's URL is the one already playing, it is left running instead of
        // restarting; e.g. tapping the playing chapter again only logs.
        if (mPlayManager.isPlaying() && playResUrl.equals(reader.getResourceUrl())) {
            Log.i(TAG, "current is playing");
        } else {
            // Otherwise playback starts on the tapped item with page code "017", the same code
            // used for analytics here.
            mPlayManager.play(reader, AnalyticsPageCode.fromCode("017"));
        }
    }

    @SuppressLint("CheckResult")
    public final void bindRightListeners() {
        rightAdapter.setOnItemClickListener(this::onStreamItemClick);
        rightAdapter.setOnItemChildClickListener(this::onStreamChildClick);
    }

    private void handleVersionSelect(int position) {
        // The position indexes versionList, the same list the popup was built from.
        currentVersion = versionList.get(position);
        // Picking the version already shown only reports analytics and closes the popup; otherwise
        // the choice is saved to preferences and albums reload from page 1.
        if (bookId != currentVersion.getId()) {
            titleView.setText(currentVersion.getVersion());
            bookId = currentVersion.getId();
            SpUtil.putInt(getApplicationContext(), "religion_key", "bible_version_id", bookId);
            SpUtil.putString(getApplicationContext(), "religion_key", "bible_version_name", currentVersion.getVersion());
            leftPage = 1;
            refreshData(true);
        }
        AnalyticsManager.getInstance().reportBibleVersion(currentVersion.getVersion());
        versionPopup.dismiss();
    }

    /**
     * tipPage is the page this response was requested for; leftPage is the counter at the time of
     * handling.
     */
    public final void handleAlbumList(ApiResponse<ResponseData<List<AlbumListBean>>> response, int tipPage) {
        if (response.body().getResult() == null || response.body().getResult().size() == 0) {
            // An empty first page shows the empty state; an empty later page just ends load-more.
            if (leftPage == 1) {
                updateEmptyState(true, tipPage);
            } else {
                leftLoadMore.loadMoreEnd(true);
            }
        } else {
            List<AlbumListBean> recommendation = response.body().getResult();
            int size = recommendation.size();
            if (tipPage == 1) {
                // Resetting to 1 before the increment below means a page 1 delivered twice, from
                // cache and then from the network, still leaves leftPage at 2.
                leftPage = 1;
                albumList.clear();
                albumList.addAll(recommendation);
                if (size == 0) {
                    updateEmptyState(true, tipPage);
                } else {
                    // select the first album and load its chapters
                    updateEmptyState(false, tipPage);
                    // The first album becomes selected and its streams are requested, so the right
                    // list follows the left list after every full reload.
                    currentAlbum = albumList.get(0);
                    refreshAlbumHeader();
                    selectedPosition = 0;
                    albumList.get(0).setSelected(true);
                    leftAdapter.setList(albumList);
                    rightPage = 1;
                    requestStreams(true, currentAlbum.getAlbumId());
                }
            } else {
                // Later pages are appended to both albumList and the adapter so the two stay in
                // step.
                albumList.addAll(recommendation);
                leftAdapter.addData(recommendation);
            }
            // A short page means no more albums: e.g. 13 items ends load-more, 20 items allows
            // another request.
            if (size < 20) {
                leftLoadMore.loadMoreEnd(true);
            } else {
                leftLoadMore.loadMoreComplete();
            }
            leftPage++;
        }
    }

    public final void handleAlbumListError(int tipPage) {
        updateEmptyState(true, tipPage);
    }

    public final void updateEmptyState(boolean visible, int tipPage) {
        // The empty view only shows for a first-page result when no albums are held; e.g. a failed
        // page 3 with albums loaded keeps the list visible.
        visible = visible && tipPage == 1;
        visible = visible && albumList.size() <= 0;
        bibleLayout.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        noDataView2.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Fills the header with the current album's cover, title and author; it does nothing before an
     * album is selected.
     */
    public final void refreshAlbumHeader() {
        if (currentAlbum == null) {
            return;
        }
        // Glide throws when asked to load for a destroyed activity, and responses can arrive after
        // destruction.
        if (isDestroyed()) {
            return;
        }
        com.bumptech.glide.Glide.with(this)
                .load(currentAlbum.getAlbumUrl())
                .apply(ImageLoader.defaultOptions())
                .placeholder(DeviceUtils.isDarkMode(this) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                .into(coverImage);
        // userType 1 always shows the fixed title; other types use the version's name when one was
        // passed in.
        if (userType == 1) {
            bibleTitleView.setText("King james bible");
        } else if (currentVersion != null) {
            bibleTitleView.setText(currentVersion.getName());
        }
        // An album with no author falls back to the bible_author string.
        if (TextUtils.isEmpty(currentAlbum.getAuthor())) {
            authorView.setText(R.string.bible_author);
        } else {
            authorView.setText(currentAlbum.getAuthor());
        }
    }

    public void requestStreams(boolean isRefresh, int albumId) {
        // Cancels any stream request still in flight, so a late response for a previous album,
        // sort or page cannot be added to streamList.
        HttpClient.getInstance().cancelTag("BibleDetailActivity_NET");
        if (detailCallback != null && detailCallback.getCall() != null) {
            detailCallback.getCall().cancel();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("albumId", albumId);
        params.put("userId", DeviceUtils.getUserId(mContext));
        params.put("orderFlag", sortFlag);
        params.put("pageNo", rightPage);
        // Country defaults to 2 when none is stored in preferences.
        params.put("countryId", SpUtil.getInt(getApplicationContext(), "country_id", "country_id_key", 2));
        params.put("pageSize", 20);
        params.put("albumType", 1);
        if (userType == 2) {
            params.put("verseType", 1);
        }

        String url = ApiUrls.albumDetail;
        String json = JsonUtils.toJson(params);
        // On a first-page load the old rows are removed at once and the no_data_transfer layout is
        // used as the empty view until the response arrives.
        if (rightPage == 1) {
            streamList.clear();
            rightAdapter.setList(null);
            rightAdapter.setEmptyView(R.layout.no_data_transfer);
        }
        String requestId = RequestIdGenerator.generate();
        PostRequest<ResponseData<AlbumDetailBean>> request = HttpClient.<ResponseData<AlbumDetailBean>>post(url).tag("BibleDetailActivity_NET").upJson(json).headers("requestid", requestId);
        // As with albums, only first pages are cached, keyed by URL plus request JSON.
        if (rightPage == 1) {
            RequestCacheHelper.applyCache(request, url + json);
        }
        // Kept in a field so the next call can cancel this request's call.
        detailCallback = new AlbumDetailCallback(BibleDetailActivity.this, isRefresh, rightPage, requestId);
        request.execute(detailCallback);
    }

    /**
     * page is the page the request was sent for; rightPage is reset and then advanced here, so
     * duplicate first-page deliveries leave it at 2.
     */
    public void applyStreams(List<LiveStreamInfo> result, int page) {
        if (page == 1) {
            rightPage = 1;
            streamList.clear();
            if (result != null && result.size() > 0) {
                // The total count is read from the first item and also passed into the playlist
                // when playing.
                albumCount = result.get(0).getAlbumCount();
                try {
                    // A formatting failure of the count text is logged and the rest of the list
                    // still loads.
                    albumCountView.setText(getString(R.string.play_list_total, albumCount));
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString());
                }
                // The icon shows the order the server reports, not the requested sortFlag.
                sortButton.setImageResource(orderFlag == 0 ? R.drawable.ic_sort_down : R.drawable.ic_sort_up);
                rightHeadView.setVisibility(View.VISIBLE);
                streamList.addAll(result);
                rightAdapter.setList(streamList);
            } else {
                // An empty or missing first page hides the header and shows the no_data view.
                showNoData(page);
            }
        } else {
            rightHeadView.setVisibility(View.VISIBLE);
            if (result != null) {
                streamList.addAll(result);
                rightAdapter.addData(result);
            }
        }

        // A null result falls through to loadMoreComplete; a page of fewer than 20 items ends
        // load-more.
        if (result != null && result.size() < 20) {
            rightLoadMore.loadMoreEnd(true);
        } else {
            rightLoadMore.loadMoreComplete();
        }
        rightPage++;
        // The list contents changed, so the playing row is found again and re-flagged.
        updatePlayState(mPlayManager);
    }

    public final void showNoData(int page) {
        // Only a first page with nothing loaded shows no_data; a failed later page keeps the rows
        // already shown.
        if (page == 1 && streamList.size() == 0) {
            rightHeadView.setVisibility(View.INVISIBLE);
            rightAdapter.setEmptyView(R.layout.no_data);
        }
    }

    /**
     * Exactly one row, at position, gets loading set to true and all others are reset; a position
     * outside the list clears every row.
     */
    public final void prepareDownloadTasks(List<LiveStreamInfo> result, int position) {
        if (result == null) {
            return;
        }
        int size = result.size();
        for (int i = 0; i < size; ++i) {
            LiveStreamInfo stream = result.get(i);
            String resourceUrl = stream.getResourceUrl();
            stream.setLoading(position == i);
            // Rows with no resource URL keep whatever download task they already had.
            if (!TextUtils.isEmpty(resourceUrl)) {
                DownloadTask task = DownloadManager2.getInstance().getTask(resourceUrl);
                AlbumNavigator.initDownloadTask(task);
                stream.setNewDownloadTask(task);
            }
        }
    }

    public final void clearPlayingState() {
        // Guards both the -1 "none" value and a position left over from a longer list.
        if (playingPosition != -1 && playingPosition < streamList.size()) {
            LiveStreamInfo playItem = streamList.get(playingPosition);
            playItem.setPlaying(false);
            playItem.setLoading(false);
            rightAdapter.notifyItemChanged(playingPosition);
        }
    }

    /**
     * Marks the row matching the player's current item with playing and loading flags, clearing
     * any other row first.
     */
    public final void updatePlayState(PlayManager pm) {
        LiveStreamInfo info = mDataManager.getCurrentInfo();
        // A current item that is not live clears the mark.
        if (!info.isLive()) {
            clearPlayingState();
            return;
        }
        // The current item may belong to another album, in which case no row is marked.
        LiveStreamInfo playItem = mDataManager.findInList(info, streamList);
        if (playItem == null) {
            clearPlayingState();
            return;
        }
        int id = streamList.indexOf(playItem);
        // When the playing item moved to a new row, the old row is cleared first so two rows are
        // never marked.
        if (playingPosition != id) {
            clearPlayingState();
        }
        playItem.setPlaying(pm.isPlaying());
        // Loading covers both preparing and buffering, e.g. a paused item that is buffering shows
        // loading but not playing.
        playItem.setLoading(pm.isPreparing() || pm.isBuffering());
        playingPosition = id;
        rightAdapter.notifyItemChanged(playingPosition);
    }

    public final AnalyticsInfo createAnalyticsInfo(LiveStreamInfo detailInfo) {
        // Builds the click event with page code "017", tab name "album_info" and the item's title
        // and album id.
        return AnalyticsPageCode.buildAnalyticsInfo(detailInfo, "017", "album_info", detailInfo.getTitle(), false, detailInfo.getAlbumId());
    }

    public static class AlbumListCallback extends ResponseCallback<ResponseData<List<AlbumListBean>>> {

        /**
         * Held weakly so a pending request does not keep a finished activity alive; responses
         * after collection are dropped.
         */
        public WeakReference<Activity> activityRef;
        public int page;

        public AlbumListCallback(Activity activity, boolean isRefresh, int page, String requestId) {
            super(activity, isRefresh, requestId);
            activityRef = new WeakReference<>(activity);
            this.page = page;
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<List<AlbumListBean>>> response) {
            // Cached data is used only when the helper accepts it, and only for page 1 is it
            // forwarded to onSuccess, showing stored albums before the network answers.
            if (!RequestCacheHelper.isCacheValid(response)) {
                return;
            }
            super.onCacheSuccess(response);
            if (page == 1) {
                onSuccess(response);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<List<AlbumListBean>>> response) {
            super.onError(response);
            if (activityRef.get() != null) {
                ((BibleDetailActivity) activityRef.get()).handleAlbumListError(page);
            }
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<List<AlbumListBean>>> response) {
            if (activityRef.get() != null) {
                ((BibleDetailActivity) activityRef.get()).handleAlbumList(response, page);
            }
        }
    }

    public static class AlbumDetailCallback extends ResponseCallback<ResponseData<AlbumDetailBean>> {

        /**
         * Same weak holding as AlbumListCallback, typed to this activity so no cast is needed.
         */
        public WeakReference<BibleDetailActivity> activityRef;
        public int page;

        public AlbumDetailCallback(BibleDetailActivity activity, boolean isRefresh, int page, String requestId) {
            super(activity, isRefresh, requestId);
            this.page = page;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCacheSuccess(ApiResponse<ResponseData<AlbumDetailBean>> response) {
            // Same rule as the album list: valid cache only, and forwarded for page 1 only.
            if (!RequestCacheHelper.isCacheValid(response)) {
                return;
            }
            super.onCacheSuccess(response);
            if (page == 1) {
                onSuccess(response);
            }
        }

        @Override
        public void onError(ApiResponse<ResponseData<AlbumDetailBean>> response) {
            super.onError(response);
            if (activityRef.get() != null) {
                activityRef.get().handleAlbumDetailError(page);
            }
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<AlbumDetailBean>> response) {
            if (activityRef.get() != null) {
                activityRef.get().handleAlbumDetail(response, page);
            }
        }
    }

    public final void handleAlbumDetail(ApiResponse<ResponseData<AlbumDetailBean>> response, int tipPage) {
        // A missing result goes to showNoData; a present result goes to applyStreams even when its
        // resource list is null.
        if (response.body().getResult() != null) {
            AlbumDetailBean detail = (AlbumDetailBean) response.body().getResult();
            // Stored so the sort button and sort icon know the order the server used.
            orderFlag = detail.getOrderFlag();
            List<LiveStreamInfo> recommendation = detail.getResources();
            if (recommendation != null) {
                for (LiveStreamInfo info : recommendation) {
                    info.setShows(true);
                    String resUrl = info.getResourceUrl();
                    // Restores saved play progress for this resource; the cursor is closed on both
                    // paths, and a query returning null is skipped.
                    Cursor cursor = MediaUtils.queryPlayRecord(mContext.getApplicationContext(), resUrl);
                    if ((cursor != null) && cursor.moveToFirst() && (cursor.getCount() > 0)) {
                        @SuppressLint("Range")
                        long updatePlayingProgress = cursor.getLong(cursor.getColumnIndex("playing_progress"));
                        cursor.close();
                        info.setPlayIngProgress(updatePlayingProgress);
                    } else if (cursor != null) {
                        cursor.close();
                    }
                    // Album fields are copied onto each item so it carries them once in the
                    // player's list.
                    info.setAlbumUrl(detail.getAlbumUrl());
                    info.setAlbumId(detail.getAlbumId());
                    info.setAlbumName(detail.getAlbumTitle());
                    if (userType == 1) {
                        // For userType 1 titles get a prefix, e.g. "3" becomes "Chapter 3".
                        info.setTitle("Chapter " + info.getTitle());
                    }

                    String resourceUrl = info.getResourceUrl();
                    // Items with a resource URL get their download task attached here, before the
                    // rows are bound.
                    if (!TextUtils.isEmpty(resourceUrl)) {
                        DownloadTask task = DownloadManager2.getInstance().getTask(resourceUrl);
                        AlbumNavigator.initDownloadTask(task);
                        info.setNewDownloadTask(task);
                    }
                }
            }
            applyStreams(recommendation, tipPage);
        } else {
            showNoData(tipPage);
        }
    }

    public final void handleAlbumDetailError(int tipPage) {
        // A failed request shows no_data only on a first page with nothing loaded.
        showNoData(tipPage);
    }
}
