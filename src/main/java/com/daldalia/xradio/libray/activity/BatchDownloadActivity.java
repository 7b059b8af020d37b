/*
 * Shows an album's episodes in a paged, pull-to-refresh list where the user picks episodes and
 * queues them for download. Episodes arrive 20 per page, either from EpisodeLoader over the
 * network or from the episodes array, which caches each loaded episode at a slot derived from its
 * serial number and the sort order. Three lists share state: episodes holds the whole album by
 * slot, streamList holds what the adapter shows, and selectedList holds the picked episodes. The
 * selection flag is copied between a shown row and its cached slot, so both stay in step. Range
 * labels of 20 episodes drive a popup for jumping between ranges, and a badge shows a count of
 * download tasks worked out on a background thread.
 */
package com.daldalia.xradio.libray.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.daldalia.xradio.MediaUtils;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.home.bean.AlbumDetailBean;
import com.daldalia.xradio.libray.adapter.BatchDownloadAdapter;
import com.daldalia.xradio.radio.DownloadActivity;
import com.daldalia.xradio.shows.SelectEpisodePopup;
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView;
import com.daldalia.xradio.views.smartrefresh.FMRefreshLayout;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lzy.okgo.db.DownloadManager;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiResponse;
import unnamed.AlbumNavigator;
import unnamed.AnalyticsManager;
import unnamed.AppEventBus;
import unnamed.DeviceUtils;
import unnamed.DownloadManager2;
import unnamed.DownloadTaskUtils;
import unnamed.DownloadTask;
import unnamed.EpisodeLoader;
import org.greenrobot.eventbus.Subscribe;
import unnamed.IoScheduler;
import unnamed.LoadingDialog;
import unnamed.MainThreadScheduler;
import unnamed.NetworkUtils;
import unnamed.PopupBuilder;
import unnamed.RefreshEvent2;
import unnamed.RxObservable;
import unnamed.ToastUtils;

/**
 * Registers itself as the click listener for the back, downloading, range, select-all and bottom
 * download views in initView; onClick tells them apart by view id.
 */
public class BatchDownloadActivity extends XRadioBaseActivity implements View.OnClickListener {
    public LinearLayout bottomDownloadLayout;
    public ImageView bottomDownloadIcon;
    public TextView bottomDownloadText;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public ImageView downloadingIcon;
    public TextView episodeRangeText;
    public TextView albumCountText;
    public ImageView downloadCountIcon;
    public LinearLayout downloadCountLayout;
    public TextView selectedCountText;
    public FMRefreshLayout refreshLayout;
    public CheckBox selectAllCheckBox;
    public TextView redCountText;//展示下载中的个数

    public BatchDownloadAdapter adapter;
    public LoadingDialog loadingDialog;
    public SelectEpisodePopup episodePopup;
    /**
     * Stays -1 until the first successful response sets it from the album detail; after that it
     * only decides how serialBase starts for each page.
     */
    public int orderFlag = -1; //0:降序；1:升序
    /**
     * Running serial counter for the page being parsed: reset on each response to albumCount when
     * orderFlag is 0, else to 1, then stepped by one per item.
     */
    public int serialBase;
    /**
     * Sort order taken from the intent; 0 lists episodes from albumCount down to 1, any other
     * value from 1 up. It fixes both the range labels and the slot formula used for episodes.
     */
    public int orderRequest;
    /**
     * Page that the next load-more or range jump asks for; starts at 1 and grows by one after each
     * page that is not a refresh.
     */
    public int nextPage = 1;
    public int albumId;
    public String albumName;
    public int albumCount;
    /**
     * The 1-based page being loaded or shown; the success callback uses it to number serials and
     * pick the range label.
     */
    public int currentPage = 1;
    /**
     * One slot per album episode. The slot is albumCount minus serial when orderRequest is 0, else
     * serial minus 1, so serial 1 of a 100-episode album lands in slot 99 or slot 0.
     */
    public LiveStreamInfo[] episodes;
    public List<LiveStreamInfo> streamList;
    /**
     * Episodes picked for download; its size drives the bottom bar state, the size total and the
     * selected-count text.
     */
    public List<LiveStreamInfo> selectedList;
    /**
     * Index into rangeLabels of the range currently named in episodeRangeText.
     */
    public int currentRangeIndex = 0;
    public boolean isSelfAlbum;
    public BaseLoadMoreModule loadMoreModule;
    /**
     * Page that pull-to-refresh loads next. It counts down by one as each earlier page is
     * prepended; a range jump sets it to the page just before the chosen range.
     */
    public int pageToLoad;
    /**
     * Only a row click or the select-all box sets this to true; page loads and a successful
     * response reset it to false.
     */
    public boolean allSelected;

    public EpisodeLoader episodeLoader;
    public List<String> rangeLabels;

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_download;
    }

    @Override
    public void initView() {
        bottomDownloadIcon = findViewById(R.id.iv_bottom_download);
        bottomDownloadText = findViewById(R.id.tv_bottom_download);
        recyclerView = findViewById(R.id.rv_batch_download);
        backButton = findViewById(R.id.iv_download_back);
        downloadingIcon = findViewById(R.id.iv_downloading);
        episodeRangeText = findViewById(R.id.tv_download_count);
        albumCountText = findViewById(R.id.tv_album_count);
        downloadCountIcon = findViewById(R.id.iv_download_count);
        downloadCountLayout = findViewById(R.id.ll_download_count);
        selectedCountText = findViewById(R.id.tv_download_title);
        refreshLayout = findViewById(R.id.refresh_download);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        redCountText = findViewById(R.id.tv_red_count);
        bottomDownloadLayout = findViewById(R.id.ll_bottom_download);

        //监听事件
        bottomDownloadLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        downloadingIcon.setOnClickListener(this);
        downloadCountLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);

        // The adapter is given streamList itself, so later code keeps the two in step by changing
        // streamList and then calling setList or addData.
        adapter = new BatchDownloadAdapter();
        streamList = new ArrayList<>();
        selectedList = new ArrayList<>();
        loadMoreModule = adapter.getLoadMoreModule();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setList(streamList);

        //初始化参数
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to 0 or false; an albumCount of 0 gives an empty episodes
            // array and no range labels.
            albumId = intent.getIntExtra("download_mAlbumId", 0);
            orderRequest = intent.getIntExtra("download_orderRequest", 0);
            albumCount = intent.getIntExtra("download_mAlbumCount", 0);
            albumName = intent.getStringExtra("download_mAlbumName");
            isSelfAlbum = intent.getBooleanExtra("download_album_is_self", false);
        }

        //存储专辑所有剧集的对象数组
        episodes = new LiveStreamInfo[albumCount];
        //初始化剧集加载类
        episodeLoader = new EpisodeLoader(this, albumId, orderRequest);
        buildRangeLabels(); //构建剧集范围列表

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        String size = getString(R.string.download_albums_item_count, albumCount);
        albumCountText.setText(size + "  |  ");

        AnalyticsManager.getInstance().trackBatchDownload(albumId, albumName, albumCount);

        //加载下载中任务数量
        loadAlbumDetail();

    }

    /**
     * Builds one label per 20-episode page, counting pages by ceiling division. With albumCount 45
     * there are 3 pages: with orderRequest 0 they read 45—26, 25—6 and 5—1 (the last clamped at
     * 1); otherwise 1—20, 21—40 and 41—45. Clearing first lets it run again without duplicates.
     */
    public final void buildRangeLabels() {
        if (rangeLabels == null) {
            rangeLabels = new ArrayList<>();
        } else {
            rangeLabels.clear();
        }

        int mod = albumCount % 20;
        int result = albumCount / 20;
        if (mod != 0) {
            result++;
        }
        for (int i = 1; i <= result; i++) {
            int start;
            int end;
            if (orderRequest == 0) {
                start = albumCount - 20 * (i - 1);
                end = start - 20 + 1;
                if (end < 1) {
                    end = 1;
                }
            } else {
                start = 20 * (i - 1) + 1;
                end = i * 20;
                if (end > albumCount) {
                    end = albumCount;
                }
            }
            String text = start + "—" + end;

            rangeLabels.add(text);
        }

    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void initData() {
        // Shows the first range before any data arrives, computed the same way as the first label;
        // with albumCount 12 and orderRequest 0 it reads 12—1 episodes.
        if (orderRequest == 0) {
            int start = albumCount;
            int end = albumCount - 20 + 1;
            if (end < 1) {
                end = 1;
            }
            episodeRangeText.setText(start + "—" + end + " " + "episodes");
        } else {
            int start = 1;
            int end = 20;
            if (end > albumCount) {
                end = albumCount;
            }
            episodeRangeText.setText(start + "—" + end + " " + "episodes");
        }

        //加载更多
        loadMoreModule.setOnLoadMoreListener(() -> {
            // Load-more takes nextPage as the current page, and loadPage(0) appends it below the
            // shown rows.
            currentPage = nextPage;
            loadPage(0);

        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(refreshCallback -> {
            // Pull-to-refresh prepends earlier pages. If pageToLoad is not positive and the list
            // is empty, it starts again from nextPage. If it is not positive and rows exist, there
            // is no earlier page to fetch, so it only ends the refresh.
            if (pageToLoad <= 0) {
                if (adapter.getData().size() <= 0) {
                    //刷新第一页
                    pageToLoad = nextPage;
                    loadPage(1);
                } else {
                    refreshCallback.finishRefresh();
                    pageToLoad = 0;
                }

            } else {
                loadPage(1);
            }

        });

        //剧集滑动时展示当前范围
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On each scroll state change, the last visible episode's serial is mapped to its
                // slot and then to a 20-episode range. For example, with 100 episodes in
                // descending order, serial 75 gives slot 25 and range index 1. Position 0 is
                // skipped, and the label is only rewritten when the index changes.
                int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int position = 0;
                if (lastItemPosition > 0 && streamList.size() > lastItemPosition && streamList.get(lastItemPosition) != null) {
                    position = orderRequest == 0 ? (albumCount - streamList.get(lastItemPosition).getSerialNum()) : streamList.get(lastItemPosition).getSerialNum() - 1;
                    int frontPosition = currentRangeIndex;
                    currentRangeIndex = position / 20;
                    if (frontPosition != currentRangeIndex) {
                        if (rangeLabels.size() > currentRangeIndex) {
                            episodeRangeText.setText(rangeLabels.get(currentRangeIndex) + " " + "episodes");
                        }
                    }
                }

            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (streamList.size() <= position) {
                return;
            }

            //判断当前item点击状态
            LiveStreamInfo streamInfo = streamList.get(position);
            int dataFromType = streamInfo.getDataFromType();

            //处于下载相关状态的剧集不可选择
            if (streamInfo.getNewDownloadTask() != null) {
                // Rows whose task status is 5, 2, 1 or 3 can't be toggled; select-all leaves the
                // same statuses out of selectedList.
                int currentState = streamInfo.getNewDownloadTask().progress.status;

                if (currentState == 5 || currentState == 2 || currentState == 1 || currentState == 3) {
                    return;
                }

            }

            //判断当前 item 是否属于选中状态
            if (dataFromType == 0) {
                //设置当前item为选中状态
                streamList.get(position).setDataFromType(1);
                selectedList.add(streamList.get(position));
                // Select-all is ticked once the counts match, that is, when the number of selected
                // episodes equals the number of shown rows.
                if (selectedList.size() == streamList.size()) {
                    selectAllCheckBox.setChecked(true);
                    allSelected = true;
                }
            } else {
                //设置当前item为未选中状态，并取消选择全部
                streamList.get(position).setDataFromType(0);
                selectedList.remove(streamList.get(position));
                allSelected = false;
                selectAllCheckBox.setChecked(false);

            }

            //将 episodes[]数组所对应的LiveStreamInfo,选择状态一起更新
            int index1 = orderRequest == 0 ? (albumCount - streamInfo.getSerialNum()) : streamInfo.getSerialNum() - 1;
            if (index1 >= 0 && index1 < episodes.length) {
                LiveStreamInfo streamInfo1 = episodes[index1];
                if (streamInfo1 != null) {
                    streamInfo1.setDataFromType(dataFromType == 0 ? 1 : 0);
                }
            }

            //修改底部已选择内容
            if (selectedList.size() == 0) {
                selectedCountText.setText(getString(R.string.not_selected));
            } else if (selectedList.size() == 1) {
                String text = getString(R.string.n_item_selected, selectedList.size());
                selectedCountText.setText(text);
            } else {
                String text = getString(R.string.n_items_selected, selectedList.size());
                selectedCountText.setText(text);
            }

            // Re-enables or greys out the download button and updates the size total for the new
            // selection.
            refreshBottomBar();

            //只刷新当前item
            adapter.notifyItemChanged(position);

        });

        episodeLoader.setCallback(new EpisodeLoader.LoadCallback() {
            // On failure both the refresh and load-more spinners stop. With no network, an error
            // view with its retry button hidden replaces the list body. With a network, a no-data
            // view is set only when page 1 failed and nothing is shown.
            @Override
            public void onError() {
                //加载失败
                refreshLayout.finishRefresh();
                loadMoreModule.loadMoreFail();

                if (!NetworkUtils.isConnected(mContext)) {
                    //无网络显示,错误页面
                    RvErrorView rvErrorView = new RvErrorView(BatchDownloadActivity.this);
                    rvErrorView.findViewById(R.id.retry).setVisibility(View.INVISIBLE);
                    adapter.setEmptyView(rvErrorView);
                    refreshBottomBar();

                } else {
                    if (currentPage == 1 && streamList.size() == 0) {

                        //发生错误, 显示无数据页面
                        adapter.setEmptyView(R.layout.no_data);

                    }
                }

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ApiResponse<ResponseData<AlbumDetailBean>> apiResponse, int whichPage) {
                //加载结束停止刷新
                refreshLayout.finishRefresh();

                // A null result counts as a load-more failure; the select-all box is cleared at
                // the end either way.
                if (apiResponse.body().getResult() != null) {
                    AlbumDetailBean detailBean = apiResponse.body().getResult();
                    orderFlag = detailBean.getOrderFlag();
                    List<LiveStreamInfo> list = detailBean.getResources();
                    detailBean.setShowToast(false);
                    // Serials are rebuilt locally from the page number. With orderFlag 0 and
                    // albumCount 100, page 2 starts at 100 - 20 = 80 and counts down (80, 79,
                    // ...); otherwise page 2 gives 21, 22, and so on.
                    serialBase = orderFlag == 0 ? albumCount : 1;
                    List<LiveStreamInfo> streamInfos = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {

                        LiveStreamInfo info = list.get(i);
                        info.setShows(true);
                        info.setLive(true);

                        //显示播放进度
                        Cursor cursor = MediaUtils.queryPlayRecord(mContext.getApplicationContext(), info.getResourceUrl());
                        // The saved play progress from the first matching row is attached to the
                        // episode; the cursor is closed on both paths.
                        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                            @SuppressLint("Range") long playProgress = cursor.getLong(cursor.getColumnIndex("playing_progress"));
                            cursor.close();
                            info.setPlayIngProgress(playProgress);
                        } else if (cursor != null) {
                            cursor.close();
                        }

                        info.setAlbumUrl(detailBean.getAlbumUrl());
                        info.setAlbumId(detailBean.getAlbumId());
                        info.setAlbumName(detailBean.getAlbumTitle());

                        int serialNum = 0;
                        if (orderFlag == 0) {
                            serialNum = serialBase - (currentPage - 1) * 20;
                            info.setSerialNum(serialNum);
                            serialBase--;
                        } else {
                            serialNum = (currentPage - 1) * 20 + serialBase;
                            info.setSerialNum(serialNum);
                            serialBase++;
                        }

                        // Items numbered past albumCount stop the loop before they are added, so
                        // they are neither shown nor cached.
                        if (serialNum > albumCount) {
                            break;
                        }

                        //查询下载任务添加到对应剧集
                        String streamUrl = info.getResourceUrl();
                                // Same lookup as attachDownloadTask: the episode gets the download
                                // task found for its resource URL, so rows can show download
                                // state.
                                if (!TextUtils.isEmpty(streamUrl)) {
                            DownloadTask downloadTask = DownloadManager2.getInstance().getTask(streamUrl);
                            AlbumNavigator.bindTask(downloadTask);
                            info.setNewDownloadTask(downloadTask);
                        }

                        streamInfos.add(info);
                        // The slot uses orderRequest, the same formula that the click, scroll and
                        // select-all code use to find this episode again.
                        int index = orderRequest == 0 ? (albumCount - serialNum) : (serialNum - 1);
                        if (episodes.length > index) {
                            episodes[index] = info;
                        }
                    }

                    //刷新列表
                    if (currentPage == 1 && whichPage != 1) {
                        //刷新第一页,恢复nextPage从1开始
                        nextPage = 1;
                        streamList.clear();
                        streamList.addAll(streamInfos);
                        adapter.setList(streamList);
                    } else if (whichPage == 0) {
                        streamList.addAll(streamInfos);
                        adapter.addData(streamInfos);
                    } else if (whichPage == 1) {
                        List<LiveStreamInfo> temp = new ArrayList<>();
                        temp.addAll(streamInfos);
                        temp.addAll(streamList);
                        streamList.clear();
                        streamList.addAll(temp);
                        adapter.setList(streamList);
                    } else if (whichPage == 2) {
                        streamList.clear();
                        streamList.addAll(streamInfos);
                        adapter.setList(streamList);
                    }


                    if (rangeLabels.size() > currentPage - 1) {
                        episodeRangeText.setText(rangeLabels.get(currentPage - 1) + " " + "episodes");
                        currentRangeIndex = currentPage - 1;
                    }

                    //加载完成,判是否还有下一页
                    if (list.size() < 20) {
                        loadMoreModule.loadMoreEnd(true);

                    } else {
                        loadMoreModule.loadMoreComplete();
                    }

                    // Refresh loads step pageToLoad back by one; every other load moves nextPage
                    // forward.
                    if (whichPage != 1) {
                        nextPage++;
                    } else {
                        pageToLoad--;
                    }

                    refreshBottomBar();

                } else {
                    loadMoreModule.loadMoreFail();
                }

                allSelected = false;
                selectAllCheckBox.setChecked(allSelected);
            }

        });

        //开始首次加载
        episodeLoader.load(true, nextPage, 0, isSelfAlbum);
    }

    //whichPage: 0 加载更多, 1 下拉刷新, 2 切换范围
    @SuppressLint("SetTextI18n")
    public final void loadPage(int whichPage) {
        // A refresh uses pageToLoad and the other modes use nextPage. Page p covers slots (p - 1)
        // * 20 onward, so page 3 of a 45-episode album covers slots 40 to 44. A non-positive page,
        // or a start at or past the album's end, ends load-more and returns.
        int page = whichPage == 1 ? pageToLoad : nextPage;
        int start = (page - 1) * 20;

        if (page <= 0 || start >= albumCount) {
            loadMoreModule.loadMoreEnd(true);
            return;
        }

        currentPage = page;
        // If the page's first slot isn't cached or has no URL, the page is fetched and the success
        // callback fills the list. Otherwise the page is built from episodes without a request.
        // The first argument to load is true only for a range jump.
        LiveStreamInfo firstStreamInfo = episodes[start];

        if (firstStreamInfo == null || TextUtils.isEmpty(firstStreamInfo.getResourceUrl())) {
            episodeLoader.load(whichPage == 2, page, whichPage, isSelfAlbum);
        } else {

            List<LiveStreamInfo> streamInfos = new ArrayList<>();
            int startIndexAdd = start;
            int end = startIndexAdd + 20;
            end = Math.min(end, albumCount);
            //判断是否是最后一页
            boolean isNt = start + 20 > albumCount;
            // Any cached unselected episode in the page clears allSelected; nothing here sets it
            // back to true.
            for (int i = startIndexAdd; i < end; i++) {
                streamInfos.add(episodes[i]);
                LiveStreamInfo streamInfo = episodes[i];
                if (streamInfo != null && streamInfo.getDataFromType() == 0) {
                    allSelected = false;
                }
            }

            //更新range显示
            if (rangeLabels.size() > currentPage - 1) {
                episodeRangeText.setText(rangeLabels.get(currentPage - 1) + " episodes");
                currentRangeIndex = currentPage - 1;
            }

            // The three branches match the success callback's append, prepend and replace, but run
            // at once from cached data.
            if (whichPage == 0) {
                streamList.addAll(streamInfos);
                adapter.addData(streamInfos);
                nextPage++;
                if (isNt) {
                    loadMoreModule.loadMoreEnd(true);
                } else {
                    loadMoreModule.loadMoreComplete();
                }

            } else if (whichPage == 1) {
                // Because no request runs, this branch must end the refresh spinner and step
                // pageToLoad itself.
                refreshLayout.finishRefresh();
                pageToLoad--;
                List<LiveStreamInfo> temp = new ArrayList<>();
                temp.addAll(streamInfos);
                temp.addAll(streamList);
                streamList.clear();
                streamList.addAll(temp);
                adapter.setList(streamList);
            } else if (whichPage == 2) {
                streamList.clear();
                streamList.addAll(streamInfos);
                adapter.setList(streamList);
                nextPage++;
                if (isNt) {
                    loadMoreModule.loadMoreEnd(true);
                } else {
                    loadMoreModule.loadMoreComplete();
                }

            }

            refreshBottomBar();

            selectAllCheckBox.setChecked(allSelected);
        }

    }

    @SuppressLint("CheckResult")
    public final void loadAlbumDetail() {

        // Despite the method's name, the chain counts download tasks: the query runs on
        // IoScheduler and the badge update on the main thread. bindToLifecycle ties the chain to
        // this activity.
        RxObservable.just(0)
                .compose(this.bindToLifecycle())
                .map(__ -> queryDownloadingTasks(__))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(downloadingTasks -> updateDownloadBadge(downloadingTasks));

    }

    /**
     * Restores every stored task and drops the current audio and video tasks returned by
     * DownloadTaskUtils. It keeps tasks with status 1, 2, 3 or 4; since each task has one status,
     * it is added at most once. The Integer argument is not used.
     */
    private List queryDownloadingTasks(Integer __) throws Exception {
        List<DownloadTask> downloadTasks = new ArrayList<>();
        List<DownloadTask> downloadingTasks = new ArrayList<>();
        downloadTasks.addAll(DownloadManager2.restore(DownloadManager.getInstance().getAll()));
        DownloadTask taskAudio = DownloadTaskUtils.getCurrentTask(true, mContext);
        if (taskAudio != null) {
            downloadTasks.remove(taskAudio);
        }
        DownloadTask taskVideo = DownloadTaskUtils.getCurrentTask(false, mContext);
        if (taskVideo != null) {
            downloadTasks.remove(taskVideo);
        }

        for (DownloadTask downloadTask : downloadTasks) {

            if (downloadTask.progress.status == 2) {
                downloadingTasks.add(downloadTask);
            }

            if (downloadTask.progress.status == 1) {
                downloadingTasks.add(downloadTask);
            }

            if (downloadTask.progress.status == 3) {
                downloadingTasks.add(downloadTask);
            }

            if (downloadTask.progress.status == 4) {
                downloadingTasks.add(downloadTask);
            }

        }

        return downloadingTasks;
    }

    private void updateDownloadBadge(List downloadingTasks) throws Exception {
        // The badge shows the task count and is hidden when the count is zero.
        if (downloadingTasks.size() > 0) {
            redCountText.setVisibility(View.VISIBLE);
            redCountText.setText(String.valueOf(downloadingTasks.size()));
        } else {
            redCountText.setVisibility(View.GONE);
        }
    }

    //根据剧集范围变化展示剧集
    private void onRangeSelected(int which, String text) {
        // Choosing range which loads page which + 1 and replaces the list; pageToLoad becomes
        // which, so a later refresh prepends the page just before it. For example, which 2 loads
        // page 3 and leaves pageToLoad at 2. Choosing the range already shown does nothing.
        if (currentRangeIndex != which) {
            episodeRangeText.setText(text + " " + "episodes");
            currentRangeIndex = which;
            nextPage = which + 1;
            pageToLoad = which;
            loadPage(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(RefreshEvent2 event) {
        // A refresh event, such as the one posted after a batch download completes, recounts the
        // badge and reattaches tasks to the shown rows.
        if (event.isRefresh()) {
            //更新下载数量
            loadAlbumDetail();
            attachTasksToAdapter();
        }
    }

    public final void refreshBottomBar() {
        // The button is enabled only while something is selected; the text colour and icon switch
        // with it.
        if (selectedList.size() > 0) {
            bottomDownloadLayout.setEnabled(true);
            bottomDownloadIcon.setEnabled(true);
            bottomDownloadIcon.setImageResource(R.drawable.ic_download);
            bottomDownloadText.setEnabled(true);
            bottomDownloadText.setTextColor(getResources().getColor(R.color.c_2D2D2D));
        } else {
            bottomDownloadLayout.setEnabled(false);
            bottomDownloadIcon.setEnabled(false);
            bottomDownloadIcon.setImageResource(R.drawable.ic_disable_download);
            bottomDownloadText.setEnabled(false);
            bottomDownloadText.setTextColor(getResources().getColor(R.color.c_662D2D2D));
        }

        updateTotalSizeText();
    }

    @SuppressLint("SetTextI18n")
    public final void updateTotalSizeText() {

        // Sums getSize over the selected episodes. A positive total is formatted by Formatter and
        // appended in brackets to the title; a zero total, including an empty selection, shows the
        // title alone.
        long size = 0;
        for (int i = 0; i < selectedList.size(); i++) {
            size += selectedList.get(i).getSize();
        }

        //更新剧集总大小
        if (size > 0) {
            String sizeText = Formatter.formatFileSize(this, size);
            bottomDownloadText.setText(getString(R.string.library_download_title) + "(" + sizeText + ")");
        } else {
            bottomDownloadText.setText(getString(R.string.library_download_title));
        }

    }

    // 将任务添加到Adapter中
    public final void attachTasksToAdapter() {
        // Reattaches tasks to every adapter item and then redraws the whole list, because any
        // row's download state may have changed.
        if (adapter != null) {
            adapter.getData().forEach(streamInfo -> attachDownloadTask(streamInfo));
            adapter.notifyDataSetChanged();
        }
    }

    // 为剧集关联下载任务
    public static void attachDownloadTask(LiveStreamInfo streamInfo) {
        // An empty URL leaves any task already stored on the episode unchanged.
        String streamUrl = streamInfo.getResourceUrl();
        if (!TextUtils.isEmpty(streamUrl)) {
            DownloadTask downloadTask = DownloadManager2.getInstance().getTask(streamUrl);
            AlbumNavigator.bindTask(downloadTask);
            streamInfo.setNewDownloadTask(downloadTask);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_download_back:
                finish();
                break;
            case R.id.cb_select_all:
                // Flips the stored flag instead of reading the checkbox, then forces the checkbox
                // to match it.
                allSelected = !allSelected;
                // The selection is rebuilt from scratch in applySelectAll, so it is cleared before
                // applySelectAll runs.
                selectedList.clear();
                selectAllCheckBox.setChecked(allSelected);

                // The flags are updated on the main thread, where the lists are also changed; the
                // adapter and bottom bar are refreshed afterwards in onSelectAllFinished.
                RxObservable.just(allSelected)
                        .map(__ -> applySelectAll(__))
                        .subscribeOn(MainThreadScheduler.get())
                        .observeOn(MainThreadScheduler.get())
                        .subscribe(result -> onSelectAllFinished(result));

                break;
            case R.id.ll_download_count:
                //剧集范围监听
                if (episodePopup != null && episodePopup.isShow()) {
                    episodePopup.dismiss();
                }

                episodePopup = (SelectEpisodePopup) new PopupBuilder.Builder(this)
                        .hasShadowBg(false)
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .atView(selectAllCheckBox)
                        .isLightStatusBar(!DeviceUtils.isDarkMode(this))
                        .asCustom(new SelectEpisodePopup(this, albumCount, orderRequest, currentRangeIndex, rangeLabels));
                episodePopup.show();
                // The arrow icon points up while the popup is attached and reverts when it is
                // detached.
                episodePopup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        downloadCountIcon.setImageResource(R.drawable.batch_download_more_up);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        downloadCountIcon.setImageResource(R.drawable.batch_download_more);
                    }
                });
                // The popup reports the chosen range index and its label text.
                episodePopup.setListener((which, text) -> onRangeSelected(which, text));
                break;
            case R.id.ll_bottom_download:
                // Nothing starts without a selection or a network connection; each case shows its
                // own toast.
                if (selectedList.size() == 0) {
                    ToastUtils.show(R.string.please_select_first);
                    return;
                }

                if (!NetworkUtils.isConnected(this)) {
                    ToastUtils.show(R.string.no_net);
                    return;
                }

                ToastUtils.show(R.string.add_download_list);
                // startBatchDownload receives the episodes, shown rows and adapter. onStart shows
                // the loading dialog and clears the selection; onComplete hides the dialog,
                // recounts the badge and posts a refresh event so rows pick up their new tasks.
                AlbumNavigator.startBatchDownload(1, this, adapter, episodes, streamList, new AlbumNavigator.Callback() {

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                        // update view
                        loadAlbumDetail();
                        AppEventBus.getDefault().post(new RefreshEvent2(true));
                    }

                    @Override
                    public void onStart() {
                        // An already showing dialog is dismissed first, then shown again.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        loadingDialog.show();

                        allSelected = false;
                        selectAllCheckBox.setChecked(allSelected);
                        selectedList.clear();

                        refreshBottomBar();
                    }

                });
                break;
            case R.id.iv_downloading:
                // Opens DownloadActivity with the From extra set to true.
                Intent intent = new Intent(this, DownloadActivity.class);
                intent.putExtra("From", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the allSelected field, not its argument. The first pass writes the flag onto every
     * shown row, its adapter item and its cached slot. The second pass rebuilds selectedList from
     * every cached episode flagged 1, so episodes flagged in other ranges are included too.
     */
    private List applySelectAll(Boolean __) throws Exception {
        int dataFromType = allSelected ? 1 : 0;
        for (int i = 0; i < streamList.size(); i++) {
            streamList.get(i).setDataFromType(dataFromType);
            adapter.getItem(i).setDataFromType(dataFromType);

            int index1 = orderRequest == 0 ? (albumCount - streamList.get(i).getSerialNum()) : streamList.get(i).getSerialNum() - 1;
            LiveStreamInfo streamInfo1 = episodes[index1];
            if (streamInfo1 != null) {
                streamInfo1.setDataFromType(dataFromType);
            }
        }

        for (int i = 0; i < episodes.length; i++) {
            LiveStreamInfo streamInfo = episodes[i];
            if (streamInfo == null) {continue;}
            //getDataFromType=1,表示被选中
            if (streamInfo.getDataFromType() == 1) {
                //跳过处于下载相关状态的剧集
                if (streamInfo.getNewDownloadTask() != null) {
                    int currentState = streamInfo.getNewDownloadTask().progress.status;
                    // Statuses 5, 2, 1 and 3 are skipped here, though the flag on those items
                    // was still set above.
                    if (currentState == 5 || currentState == 2 || currentState == 1 || currentState == 3) {
                        continue;
                    }
                }
                selectedList.add(streamInfo);
            }
        }

        return streamList;
    }

    /**
     * Redraws all rows and the bottom bar, then sets the count text with the same none, one and
     * several strings as a row click.
     */
    private void onSelectAllFinished(List __) throws Exception {
        adapter.notifyDataSetChanged();

        refreshBottomBar();
        if (selectedList.size() == 0) {
            selectedCountText.setText(getString(R.string.not_selected));
        } else if (selectedList.size() == 1) {
            String text = getString(R.string.n_item_selected, selectedList.size());
            selectedCountText.setText(text);
        } else {
            String text = getString(R.string.n_items_selected, selectedList.size());
            selectedCountText.setText(text);
        }
    }
}
