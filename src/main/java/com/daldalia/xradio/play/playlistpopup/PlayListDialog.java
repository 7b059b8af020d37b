/*
 * Shows a bottom popup with two pages: the current playlist's episodes and the paged track list of
 * the playing item's album. M() builds both pages from PlaylistManager state and fills the album
 * page through paged ALBUM_DETAIL requests. Each response passes through AlbumDetailCallback into
 * applyAlbumDetail, which numbers the items and appends or replaces albumList. Player status
 * callbacks mark the playing row in serialList and albumList by remembered index. Item clicks go
 * to an ItemSelectListener, and z() cancels requests tagged "PlayListDialog" and unregisters the
 * status listener.
 */
package com.daldalia.xradio.play.playlistpopup;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.daldalia.xradio.MediaUtils;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.home.bean.AlbumDetailBean;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.play.PlaylistBean;
import com.lxj.xpopup.core.BottomPopupView;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.widgets.RtlViewPager;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AlbumNavigator;
import unnamed.ApiResponse;
import unnamed.AnalyticsManager;
import unnamed.ApiUrls;
import unnamed.ClickUtils;
import unnamed.DeviceUtils;
import unnamed.DownloadManager2;
import unnamed.DownloadTask;
import unnamed.HttpClient;
import unnamed.JsonConverter;
import unnamed.PageChangeListener;
import unnamed.PlayPagerAdapter;
import unnamed.PlaylistManager;
import unnamed.RequestIdGenerator;
import unnamed.SpUtil;
import unnamed.ToastUtils;

@SuppressLint({"ViewConstructor"})
public class PlayListDialog extends BottomPopupView implements View.OnClickListener, PlayManager.PlayerStatusListener {
    // used to identify playing episode item
    private int oldPlayEpisodeIndex = -1;
    // Index of the row shown as playing in albumList; -1 means none.
    private int oldPlayAlbumIndex = -1;

    // Holds the constructor's items. It is reversed in place when sorted, and this same instance
    // is given to the episode adapter.
    private final List<LiveStreamInfo> serialList = new ArrayList<>();
    // Holds every album page loaded so far. Page 1 replaces it and later pages append to it, so
    // click positions in the album adapter line up with it.
    private final List<LiveStreamInfo> albumList = new ArrayList<>();

    private int pageNo = 1;
    // True when the playlist type is 4. That value marks a playlist built from album items, as
    // onAlbumItemClick shows. In this mode only the album page is used.
    private boolean isAlbumListType = false;
    private ViewGroup playTitleLayout;
    private TextView dataFromText;
    private View episodeLine;
    private View commentLine;
    private TextView episodeTab;
    private TextView commentTab;
    private TextView episodeCountText;
    private TextView commentCountText;
    private ImageView sortIcon;

    // Episode sort direction, toggled between 0 and 1 by switchSortMethod and written back to the
    // PlaylistBean.
    private int sortCode;
    private String albumTitle = "";
    private RtlViewPager viewPager;
    private XRadioBaseActivity activity;
    private PlayPagerAdapter pagerAdapter;
    // Album order reported by the last response; 0 selects the down icon and ascending numbering.
    private int albumOrderFlag;
    private PlayAlbumListAdapter albumAdapter;
    private BaseLoadMoreModule loadMoreModule;
    private int playListTypeCode = 0;


    private PlaylistManager playlistManager;

    private PlayManager playerManager;

    private PlayListAdapter serialAdapter;



    // The list's elements are shared with the caller, but the list itself is copied, so reversing
    // serialList leaves the caller's list in its original order.
    public PlayListDialog(XRadioBaseActivity activity, List<LiveStreamInfo> dataList) {
        super(activity);
        this.activity = activity;
        serialList.clear();
        serialList.addAll(dataList);
    }

    @Override
    public void C() {
        // Registers this popup for player status callbacks, which drive updatePlayingState. z()
        // removes the registration.
        super.C();
        playerManager = PlayManager.getInstance(activity.getApplicationContext());
        playerManager.addStatusListener(this);
    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    @Override
    public void M() {
        super.M();
        playlistManager = PlaylistManager.getInstance();

        PlaylistBean playlistBean = playlistManager.getPlaylistBean();
        // Without a playlist bean nothing below runs: no view is bound and no album request is
        // sent.
        if (playlistBean == null) {
            return;
        }
        playListSize = playlistBean.getSize();
        sortCode = playlistBean.getSortCode();
        //通过类型判断
        isAlbumListType = playlistBean.getPlayListType() == 4;
        playListTypeCode = playlistBean.getPlayListType();
        initViews();
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new PlayPagerAdapter(activity, isAlbumListType);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page keeps its own sort state: the episode page shows sortCode and the
                // album page shows albumOrderFlag. Either way, nonzero shows the up icon.
                if (position == 0 && !isAlbumListType) {
                    sortIcon.setImageResource(sortCode != 0 ? R.drawable.ic_sort_up : R.drawable.ic_sort_down);
                } else {
                    sortIcon.setImageResource(albumOrderFlag != 0 ? R.drawable.ic_sort_up : R.drawable.ic_sort_down);
                }
                switchTab(position);
            }
        });
        // In album mode the episode title row is hidden and page 1 is requested at once. Otherwise
        // both pages are built and the album request is posted 500 ms later.
        if (isAlbumListType) {
            playTitleLayout.setVisibility(View.GONE);
            initAlbumListView();
            requestAlbumPage();
            switchTab(1);
        } else {
            initEpisodeListView();
            initAlbumListView();
            postDelayed(this::requestAlbumPage, 500);
            switchTab(0);
        }
        AnalyticsManager.getInstance().reportPlayListShow();

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.play_list_popup;
    }

    // Page number for the next album request. It is reset to 1 before a fresh load and advanced
    // after each page that leaves items still unloaded.
    private int winStart = 1;
    // Running serial number for the items of the page being applied.
    private int serialNum = 1;

    @SuppressLint("CheckResult")
    private void applyAlbumDetail(ApiResponse<ResponseData<AlbumDetailBean>> apiResponse, int page) {
        if (apiResponse.body().getResult() != null) {
            AlbumDetailBean albumDetailBean = apiResponse.body().getResult();
            albumTitle = albumDetailBean.getAlbumTitle();
            if (isAlbumListType) {
                dataFromText.setText(getAlbumTitle());
            }
            albumOrderFlag = albumDetailBean.getOrderFlag();
            int albumCount = albumDetailBean.getAlbumCount();
            List<LiveStreamInfo> liveStreamInfos = albumDetailBean.getResources();
            if (liveStreamInfos != null && !liveStreamInfos.isEmpty()) {
                // Unless addType is 4, numbering restarts on every response. Ascending order
                // starts at 1 and descending order starts at playListSize.
                if (albumDetailBean.getAddType() != 4) {
                    if (albumOrderFlag == 0) {
                        serialNum = 1;
                    } else {
                        serialNum = playListSize;
                    }
                }

                sortIcon.setImageResource(albumOrderFlag == 0 ? R.drawable.ic_sort_down : R.drawable.ic_sort_up);
                List<LiveStreamInfo> currentPageList = new ArrayList<>();
                for (LiveStreamInfo playableBean : liveStreamInfos) {
                    playableBean.setShows(true);
                    final Pair<Long, Integer> mediaPlayProgress = MediaUtils.getPlayInfo(activity.getApplicationContext(), playableBean.getResourceUrl());
                    playableBean.setPlayIngProgress(mediaPlayProgress.first);
                    playableBean.setPlayState(mediaPlayProgress.second);
                    playableBean.setAlbumUrl(albumDetailBean.getAlbumUrl());
                    playableBean.setAlbumId(albumDetailBean.getAlbumId());
                    playableBean.setAlbumName(albumDetailBean.getAlbumTitle());
                    if (albumDetailBean.getAddType() == 4) { // show chapter number
                        playableBean.setTitle("Chapter " + playableBean.getTitle());
                    } else {
                        if (albumOrderFlag == 0) {
                            // Ascending, page 2: the first item gets (2-1)*20+1 = 21, then 22, and
                            // so on.
                            playableBean.setSerialNum((page - 1) * 20 + serialNum);
                            serialNum++;
                        } else {
                            // Descending, with playListSize 50 on page 2: the first item gets
                            // 50-20 = 30, then 29, and so on.
                            playableBean.setSerialNum(serialNum - (page - 1) * 20);
                            serialNum--;
                        }
                    }
                    // Each item gets its progress, state and album fields before it is added, so
                    // rows bind with complete data.
                    prepareDownloadTask(playableBean);
                    currentPageList.add(playableBean);
                }

                // Page 1 replaces both the list and the adapter data, which covers the reload
                // after a sort change. Later pages append.
                if (page == 1) {
                    winStart = 1;
                    albumList.clear();
                    albumList.addAll(currentPageList);
                    albumAdapter.setList(currentPageList);
                } else {
                    albumList.addAll(currentPageList);
                    albumAdapter.addData(currentPageList);
                }
                // With albumCount 45: pages 1 and 2 leave 20 and 40 loaded, so load-more continues
                // and winStart reaches 3. Page 3 brings the total to 45 and ends load-more.
                if (albumAdapter.getData().size() < albumCount) {
                    loadMoreModule.loadMoreComplete();
                    winStart++;
                } else {
                    loadMoreModule.loadMoreEnd(true);
                }
                commentCountText.setText(String.valueOf(albumCount));
            }
        } else {
            // A null result shows the removal toast only for status 10000. Other statuses leave
            // the page as it was.
            if (apiResponse.body().getStatus() == 10000) {
                ToastUtils.show(MainApp.getInstance().getString(R.string.album_removed));
            }
        }
    }


    /**
     * 加载下载单个信息
     */
    private void prepareDownloadTask(LiveStreamInfo it) {
        // Items with an empty resource URL get no download task attached.
        String downloadMediaUrl = it.getResourceUrl();
        if (!TextUtils.isEmpty(downloadMediaUrl)) {
            DownloadTask newDownloadTask = DownloadManager2.getInstance().getTask(downloadMediaUrl);
            AlbumNavigator.registerTask(newDownloadTask);
            it.setNewDownloadTask(newDownloadTask);
        }
    }

    private int playListSize;

    @SuppressLint("SetTextI18n")
    private void switchTab(int position) {
        // Page 0 is the episode page only when not in album mode. Every other case is styled as
        // the album page, with its underline and primary text color.
        if (position == 0 && !isAlbumListType) {
            dataFromText.setText(getSourceTitle(playListTypeCode));
            episodeLine.setVisibility(View.VISIBLE);
            commentLine.setVisibility(View.GONE);

            episodeTab.setTextColor(activity.getColor(R.color.os_text_primary_color));
            episodeCountText.setTextColor(activity.getColor(R.color.os_text_secondary_color));

            commentTab.setTextColor(activity.getColor(R.color.os_text_tertiary_color));
            commentCountText.setTextColor(activity.getColor(R.color.os_text_tertiary_color));
        } else {
            dataFromText.setText(getAlbumTitle());
            episodeLine.setVisibility(View.GONE);
            commentLine.setVisibility(View.VISIBLE);

            episodeTab.setTextColor(activity.getColor(R.color.os_text_tertiary_color));
            episodeCountText.setTextColor(activity.getColor(R.color.os_text_tertiary_color));

            commentTab.setTextColor(activity.getColor(R.color.os_text_primary_color));
            commentCountText.setTextColor(activity.getColor(R.color.os_text_secondary_color));

        }
    }

    private String getAlbumTitle() {
        // Builds the "source: shows - album title" line from albumTitle, which is empty until the
        // first response arrives.
        return activity.getString(R.string.play_source) + ": " + activity.getString(R.string.shows_title) + "-" + albumTitle;
    }

    private String getSourceTitle(int sourcePlayListType) {
        // Type codes without a case, including 4, leave this empty, so the result is just the
        // label followed by ": ".
        String sourceString = "";
        switch (sourcePlayListType) {
            case 1: {
                sourceString = activity.getString(R.string.saved);
                break;
            }
            case 2: {
                sourceString = activity.getString(R.string.downloaded);
                break;
            }
            case 3:
                sourceString = activity.getString(R.string.library_history_title);
                break;
            case 5: {
                sourceString = activity.getString(R.string.your_favorites);
                break;
            }
            case 6: {
                sourceString = activity.getString(R.string.recommend);
                break;
            }
            case 7: {
                sourceString = activity.getString(R.string.headlines);
                break;
            }
        }
        return activity.getString(R.string.play_source) + ": " + sourceString;
    }


    private void initAlbumListView() {
        // The adapter and load-more module come from the pager adapter. Reaching the end of the
        // list triggers requestAlbumPage with the current winStart.
        albumAdapter = pagerAdapter.getAlbumAdapter();
        loadMoreModule = albumAdapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestAlbumPage();
            }
        });
        albumAdapter.setOnItemClickListener((adapter, view, position) -> onAlbumItemClick(adapter, view, position));
        albumAdapter.setOnItemChildClickListener((adapter, view, position) -> onAlbumChildClick(adapter, view, position));
    }


    private void initEpisodeListView() {
        // The count shows playListSize from the PlaylistBean, not the size of serialList.
        episodeCountText.setText(String.valueOf(playListSize));
        serialAdapter = pagerAdapter.getEpisodeAdapter();
        serialList.forEach(this::prepareDownloadTask);
        serialAdapter.setList(serialList);
        serialAdapter.setOnItemClickListener((adapter, view, position) -> onEpisodeItemClick(adapter, view, position));
        serialAdapter.setOnItemChildClickListener((adapter, view, position) -> onEpisodeChildClick(adapter, view, position));

    }

    private ItemSelectListener clickListener;


    private void initViews() {
        dataFromText = findViewById(R.id.tv_data_from);
        episodeLine = findViewById(R.id.line_episode);
        commentLine = findViewById(R.id.line_comment);
        episodeTab = findViewById(R.id.tv_episode);
        commentTab = findViewById(R.id.tv_comment);
        episodeCountText = findViewById(R.id.tv_episode_count);
        commentCountText = findViewById(R.id.tv_comment_count);
        playTitleLayout = findViewById(R.id.ll_play_title);
        sortIcon = findViewById(R.id.iv_sort);

        sortIcon.setOnClickListener(this);
        playTitleLayout.setOnClickListener(this);
        commentTab.setOnClickListener(this);
        commentCountText.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sort: {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // On the album page, or in album mode, sorting is done by the server: the flipped
                // order is stored, and page 1 is requested and replaces the list. albumOrderFlag
                // only changes when the response arrives. The report passes whether the old flag
                // was 0.
                if (viewPager.getCurrentItem() != 0 || isAlbumListType) {
                    int tempOrderFlag = albumOrderFlag == 0 ? 1 : 0;
                    requestOrderFlag = tempOrderFlag;
                    winStart = 1;
                    requestAlbumPage();
                    AnalyticsManager.getInstance().reportSortClick(albumOrderFlag == 0 ? true : false);
                    return;
                }
                // On the episode page sorting is local. The report passes whether the new sortCode
                // is 0.
                switchSortMethod();
                AnalyticsManager.getInstance().reportSortClick(sortCode ==0 ? true : false);
                break;
            }
            case R.id.ll_play_title:
                switchTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_comment:
            case R.id.tv_comment_count:
                switchTab(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPlayerStatusChange(PlayManager playManager) {
        updatePlayingState();
    }

    public void setClickListener(ItemSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    public void requestAlbumPage() {
        // The album is taken from the item currently in the playlist manager, not from a list in
        // this popup.
        int albumId = playlistManager.getCurrentInfo().getAlbumId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("albumId", albumId);
        map.put("userId", DeviceUtils.getUserId(activity));
        map.put("orderFlag", requestOrderFlag);
        map.put("pageNo", winStart);
        // Country id is read from shared preferences and defaults to 2 when unset.
        map.put("countryId", SpUtil.getInt(activity.getApplicationContext(), "country_id", "country_id_key", 2));
        map.put("pageSize", 20);
        if (DeviceUtils.useAlbumType(activity.getApplicationContext())) {
            map.put("albumType", 1);
        }
        String url = ApiUrls.ALBUM_DETAIL;
        String json = new JsonConverter().toJson(map);
        String currentRequestId = RequestIdGenerator.generate();
        // The tag lets z() cancel any request still in flight. winStart is passed by value, so the
        // callback numbers the page that was actually requested.
        HttpClient.post(url)
                .tag("PlayListDialog")
                .upJson(json)
                .headers("requestid", currentRequestId)
                .execute(new AlbumDetailCallback(this, winStart, activity, currentRequestId));
    }


    private int requestOrderFlag;

    // Holds the popup only weakly. If the popup is no longer reachable, the result or error is
    // dropped.
    private static class AlbumDetailCallback extends ApiCallback<ResponseData<AlbumDetailBean>> {
        private int page;
        private WeakReference<PlayListDialog> dialogRef;

        AlbumDetailCallback(PlayListDialog playListDialog, int page, XRadioBaseActivity activity, String currentRequestId) {
            super(activity, currentRequestId);
            this.page = page;
            this.dialogRef = new WeakReference<>(playListDialog);
        }

        @Override
        public void onError(ApiResponse<ResponseData<AlbumDetailBean>> response) {
            super.onError(response);
            if (dialogRef.get() != null) {
                // On error the album adapter is emptied, but albumList keeps its items.
                dialogRef.get().clearAlbumList();
            }
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<AlbumDetailBean>> apiResponse) {
            if (dialogRef.get() != null) {
                dialogRef.get().applyAlbumDetail(apiResponse, page);
            }
        }
    }

    private void clearAlbumList() {
        // Only the adapter data is cleared. albumList, winStart and the load-more state stay as
        // they were.
        albumAdapter.setList(null);
    }


    public void refreshEpisodeList() {
        if (serialAdapter != null) {
            serialAdapter.notifyDataSetChanged();
        }
    }


    private void updatePlayingState() {
        final LiveStreamInfo nowPlayBean = playlistManager.getCurrentInfo();
        // The episode list is checked only outside album mode and once its adapter exists. The
        // album list below is checked in both modes.
        if (!isAlbumListType) {
            if (serialAdapter != null) {
                LiveStreamInfo bean = playlistManager.findInList(nowPlayBean, serialList);
                if (bean == null) {
                    //album list play end or play from this list, not found play bean, clear flag
                    clearEpisodePlayingState();
                } else {
                    int newPlayIndex = serialList.indexOf(bean);
                    // When the playing item moved to another row, the old row is reset first so
                    // that only one row shows as playing.
                    if (oldPlayEpisodeIndex != newPlayIndex) {
                        clearEpisodePlayingState();
                    }
                    bean.setPlaying(!playerManager.isPaused());
                    oldPlayEpisodeIndex = newPlayIndex;
                    // The item refresh is posted, so it runs after this callback returns and uses
                    // the index stored just above.
                    post(this::refreshEpisodeItem);
                }
            }
        }

            LiveStreamInfo bean = playlistManager.findInList(nowPlayBean, albumList);
            if (bean == null) {
                //album list play end or play from this list, not found play bean, clear flag
                clearAlbumPlayingState();
                return;
            }
            int newPlayIndex = albumList.indexOf(bean);
            if (oldPlayAlbumIndex != newPlayIndex) {
                clearAlbumPlayingState();
            }
            bean.setPlaying(!playerManager.isPaused());
            oldPlayAlbumIndex = newPlayIndex;
            post(this::refreshAlbumItem);
        }



    private void clearEpisodePlayingState() {
        // The size check guards an index that may refer to an older, longer list.
        if (oldPlayEpisodeIndex != -1 && oldPlayEpisodeIndex < serialList.size()) {
            LiveStreamInfo value = serialList.get(oldPlayEpisodeIndex);
            value.setPlaying(false);
            value.setLoading(false);
            serialAdapter.notifyItemChanged(oldPlayEpisodeIndex);
        }
    }


    private void refreshEpisodeItem() {
        serialAdapter.notifyItemChanged(oldPlayEpisodeIndex);
    }

    private void refreshAlbumItem() {
        albumAdapter.notifyItemChanged(oldPlayAlbumIndex);
    }


    private void clearAlbumPlayingState() {
        if (oldPlayAlbumIndex != -1 && oldPlayAlbumIndex < albumList.size()) {
            LiveStreamInfo value = albumList.get(oldPlayAlbumIndex);
            value.setPlaying(false);
            value.setLoading(false);
            albumAdapter.notifyItemChanged(oldPlayAlbumIndex);
        }
    }

    private void switchSortMethod() {
        // Flips 0 to 1 and 1 to 0.
        sortCode = 1 - sortCode;
        playlistManager.getPlaylistBean().setSortCode(sortCode);
        // The list is reversed in place and the adapter is given the same list instance; the
        // playing row's stored index moves with it.
        Collections.reverse(serialList);
        if (oldPlayEpisodeIndex != -1) {
            // Mirrors the index: in a list of 10, row 2 becomes row 7.
            oldPlayEpisodeIndex = serialList.size() - 1 - oldPlayEpisodeIndex;
        }
        serialAdapter.setList(serialList);
        sortIcon.setImageResource(sortCode == 0 ? R.drawable.ic_sort_down : R.drawable.ic_sort_up);
    }

    private void onAlbumItemClick(BaseQuickAdapter adapter, View view, int position) {
        //over range
        if (albumList.size() > oldPlayAlbumIndex && oldPlayAlbumIndex != -1) {
            LiveStreamInfo tempAlbum = albumList.get(oldPlayAlbumIndex);
            tempAlbum.setPlaying(false);
        }
        if (position < 0 || !(position < albumAdapter.getData().size())) {
            return;
        }
        LiveStreamInfo playableBean = (LiveStreamInfo) albumAdapter.getItem(position);
        if (playableBean == null) {
            return;
        }
        //transfer album list to playlist manager, must do this
        playlistManager.setPlaylist(albumList, new PlaylistBean(albumList.size(), 0, 4));

        if (clickListener != null) {
            clickListener.onItemSelected(playableBean);
        }
        AnalyticsManager.getInstance().reportAlbumItemClick(playableBean.getAlbumId(), playableBean.getAlbumItemId());

    }

    private void onAlbumChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.fl_album) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (position >= 0 && position < albumList.size()) {
                LiveStreamInfo playableBean = albumList.get(position);
                // Opens the album at the tapped position. The fast-click check above drops
                // repeated taps.
                AlbumNavigator.openAlbum((XRadioBaseActivity) activity, position, albumAdapter, albumList);
                AnalyticsManager.getInstance().reportAlbumEntryClick(playableBean.getAlbumId(), playableBean.getAlbumItemId());
            }
        }
    }

    private void onEpisodeItemClick(BaseQuickAdapter adapter, View view, int position) {
        //over range
        if (serialList.size() > oldPlayEpisodeIndex && oldPlayEpisodeIndex != -1) {
            LiveStreamInfo tempAlbum = serialList.get(oldPlayEpisodeIndex);
            tempAlbum.setPlaying(false);
        }
        if (position >= 0 && position < serialList.size()) {
            LiveStreamInfo playableBean = serialList.get(position);
            if (clickListener != null) {
                clickListener.onItemSelected(playableBean);
            }

            AnalyticsManager.getInstance().reportEpisodeItemClick(playableBean.getAlbumId(),playableBean.getAlbumItemId());
        }

    }

    private void onEpisodeChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.fl_album) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (position >= 0 && position < serialList.size()) {
                LiveStreamInfo playableBean = serialList.get(position);
                AlbumNavigator.openAlbum((XRadioBaseActivity) activity, position, serialAdapter, serialList);
                AnalyticsManager.getInstance().reportAlbumEntryClick(playableBean.getAlbumId(), playableBean.getAlbumItemId());
            }
        }
    }

    @Override
    public void z() {
        // Cancels album requests by the tag set in requestAlbumPage. super.z() runs only when K()
        // returns true, while the cleanup below runs either way.
        HttpClient.getInstance().cancelTag("PlayListDialog");
        if (K()) {
            super.z();
        }
        if (serialAdapter != null) {
            serialAdapter.clearTasks();
        }
        if (albumAdapter != null) {
            albumAdapter.clearTasks();
        }
        if (playerManager == null) {
            // Fetched again if it is still null, so the listener can always be removed.
            playerManager = PlayManager.getInstance(activity.getApplicationContext());
        }
        playerManager.removeStatusListener(this);
    }

    public interface ItemSelectListener {
        void onItemSelected(LiveStreamInfo playableBean);
    }
}
