/*
 * Shows the downloaded tracks of one album, passed in as an AlbumIdBean extra, and lets the user
 * play, sort, delete or batch-delete them. Rows and the album record are read from
 * DownloadDatabase on the IO scheduler in a chain bound with bindToLifecycle(). The result is
 * applied to itemList, the adapter and the header views on the main thread. itemList is the shared
 * state: the adapter shows it, the playlist is built from it, and playingIndex points into it.
 * Player status callbacks and RefreshEvent2 events lead back to refreshPlayingState or
 * loadDownloadList. initData relies on the views found in initView, so initView has to run first.
 */
package com.daldalia.xradio.radio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BaseTitleActivity;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.play.PlayManager;
import com.daldalia.xradio.play.PlaylistBean;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;
import com.daldalia.xradio.utils.ImageLoader;
import com.transsion.bean.AlbumIdBean;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlbumNavigator;
import unnamed.AnalyticsManager;
import unnamed.AnalyticsPageCode;
import unnamed.BitmapLoader;
import unnamed.BitmapUtil;
import unnamed.ClickUtils;
import unnamed.DeviceUtils;
import unnamed.DownloadDatabase;
import unnamed.DownloadManager2;
import unnamed.DownloadTask;
import org.greenrobot.eventbus.Subscribe;
import unnamed.IoScheduler;
import unnamed.LogUtils2;
import unnamed.MainThreadScheduler;
import unnamed.MoreActionPopup;
import unnamed.RefreshEvent2;
import unnamed.RxFunction;
import unnamed.RxObservable;
import unnamed.ToastUtils;

public class DownloadAlbumDetailActivity extends BaseTitleActivity {

    private static final String TAG = "DownloadAlbumDetailActivty";
    private static final String ALBUM_IMG_BITMAP = "albumImgBitmap";
    private static final String ALBUM_IMG_COLOR = "albumImgColor";
    /**
     * Rows in display order; the adapter, the playlist handed to mDataManager and playingIndex all
     * refer to this list.
     */
    public List<LiveStreamInfo> itemList;
    public DownloadAlbumDetailAdapter adapter;
    public ImageView sortView;
    public ImageView albumBgView;
    public TextView albumNameView;
    public TextView sizeView;
    public TextView viewButton;
    public TextView countView;
    public RecyclerView listView;
    /**
     * Holds the order the next load will use, not the order on screen: 0 (or -1) queries in order
     * and any other value in reverse. onAlbumListLoaded flips it after each load, so the sort
     * button alternates.
     */
    public int sortOrder;
    /**
     * Running serial number set during loadDownloadList; it starts at 1 and counts up for in-order
     * loads, or starts at the list size and counts down for reverse ones.
     */
    public int serialCount;
    /**
     * Index in itemList of the row marked as playing, or -1 before any row has been marked;
     * clearPlayingState leaves it unchanged.
     */
    public int playingIndex;
    public AlbumIdBean albumIdBean;
    public boolean isResumed;
    /**
     * Source code put into the analytics built by buildAnalyticsInfo; it stays null until an item
     * other than the current one is clicked.
     */
    public String sourceCode;

    public DownloadAlbumDetailActivity() {
        this.playingIndex = -1;
        this.itemList = new ArrayList();
        this.sortOrder = 0;
        this.isResumed = false;
    }

    /**
     * Ignores rapid repeat taps, then replaces the playlist with all of itemList and the current
     * sortOrder, not just the tapped item, so moving through the playlist follows this album in
     * the order loaded.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter,View view,int i) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        LiveStreamInfo liveStreamInfo = (LiveStreamInfo) baseQuickAdapter.getItem(i);
        String url = liveStreamInfo.getResourceUrl();
        // sourceCode is assigned before play(), so this click's analytics carry "029" when a
        // different item is tapped.
        if (!TextUtils.isEmpty(url) && (this.mCurrentPlayInfo == null || !url.equals(this.mCurrentPlayInfo.getResourceUrl()))) {
            this.sourceCode = "029";
        }
        this.mDataManager.setPlaylist(this.itemList, new PlaylistBean(this.itemList.size(), this.sortOrder, 2));
        this.mPlayManager.play(liveStreamInfo, buildAnalyticsInfo(liveStreamInfo));
        AnalyticsManager.getInstance().reportItemClick(liveStreamInfo.getTitle(),liveStreamInfo.getAlbumItemId());
    }

    /**
     * The count and size shown come from albumIdBean, which deleteItem's background step has
     * already reduced, rather than from itemList.size().
     */
    private void removeItem(int i,LiveStreamInfo liveStreamInfo) throws Exception {
        this.itemList.remove(liveStreamInfo);
        this.adapter.getData().remove(liveStreamInfo);
        this.adapter.notifyDataSetChanged();
        // Once the last row is gone, the no_data layout is shown in place of the list.
        if (this.itemList.size() == 0) {
            this.adapter.setEmptyView(R.layout.no_data);
        }
        this.countView.setText(getString(R.string.download_albums_detail_item_count, Integer.valueOf(this.albumIdBean.getAlbumCount())));
        String albumSize = Formatter.formatFileSize(getApplicationContext(), this.albumIdBean.getSize());
        this.sizeView.setText(albumSize);
    }

    /**
     * The background step adjusts the in-memory album totals, deletes the download task and
     * reports the deletion. The row holding this item is then removed on the main thread.
     */
    private void deleteItem(final LiveStreamInfo item, final int position, boolean isChecked) {
        RxObservable.just(0).compose(bindToLifecycle()).map(new RxFunction<Integer, LiveStreamInfo>() {
            @Override
            public LiveStreamInfo apply(Integer num) throws Exception {
                // Totals change only when the item's id is in the album's id list; otherwise only
                // the download task is deleted.
                if (DownloadAlbumDetailActivity.this.albumIdBean != null && DownloadAlbumDetailActivity.this.albumIdBean.getAlbumItemIds() != null && DownloadAlbumDetailActivity.this.albumIdBean.getAlbumItemIds().contains(item.getAlbumItemId())) {
                    // With more than one id, this item's size and duration are subtracted and its
                    // id dropped; e.g. items of 10, 20 and 30 MB, deleting the 20 MB one, leave
                    // size 40 MB and count 2.
                    if (DownloadAlbumDetailActivity.this.albumIdBean.getAlbumItemIds() == null || DownloadAlbumDetailActivity.this.albumIdBean.getAlbumItemIds().size() != 1) {
                        List<Integer> albumItemIds = DownloadAlbumDetailActivity.this.albumIdBean.getAlbumItemIds();
                        DownloadAlbumDetailActivity.this.albumIdBean.setUpdatetime(System.currentTimeMillis());
                        DownloadAlbumDetailActivity.this.albumIdBean.setSize(DownloadAlbumDetailActivity.this.albumIdBean.getSize() - item.getSize());
                        DownloadAlbumDetailActivity.this.albumIdBean.setDuration(DownloadAlbumDetailActivity.this.albumIdBean.getDuration() - item.getDuration());
                        albumItemIds.remove(Integer.valueOf(item.getAlbumItemId()));
                        DownloadAlbumDetailActivity.this.albumIdBean.setAlbumItemIds(albumItemIds);
                        DownloadAlbumDetailActivity.this.albumIdBean.setAlbumCount(DownloadAlbumDetailActivity.this.albumIdBean.getAlbumCount() - 1);
                    } else {
                        DownloadAlbumDetailActivity.this.albumIdBean.setSize(0L);
                        DownloadAlbumDetailActivity.this.albumIdBean.setAlbumCount(0);
                        DownloadAlbumDetailActivity.this.albumIdBean.setDuration(0L);
                    }
                }
                // The task is looked up by the offline URL, and delete(true) is called only if
                // DownloadManager2 still holds a task for it.
                String resourceUrl = item.getOfflineUrl();
                DownloadTask currentTask = DownloadManager2.getInstance().getTask(resourceUrl);
                if (currentTask != null) {
                    currentTask.delete(true);
                }
                AnalyticsInfo analyticsInfo = new AnalyticsInfo();
                analyticsInfo.stationName = item.getTitle();
                AnalyticsManager.getInstance().reportItemDelete(analyticsInfo);
                return item;
            }
        }).subscribeOn(IoScheduler.get()).observeOn(MainThreadScheduler.get()).subscribe(info -> removeItem(position, info));
    }

    /**
     * Only the more button opens the popup; its callback captures the item and position at tap
     * time and hands them to deleteItem.
     */
    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter,View view,int i) {
        if (view.getId() == R.id.iv_download_album_more) {
            MoreActionPopup popup = new MoreActionPopup(this);
            LiveStreamInfo info = itemList.get(i);
            popup.show(view, isChecked -> deleteItem(info , i , isChecked));
        }
    }

    /**
     * After an in-order load (sortOrder 0 or -1), sortOrder becomes 1 with the up icon, so the
     * next tap on the sort button reloads in reverse. After a reverse load, it becomes 0 with the
     * down icon.
     */
    private void onAlbumListLoaded(List list) throws Exception {
        if (this.sortOrder == -1 || this.sortOrder == 0) {
            this.sortView.setImageResource(R.drawable.ic_sort_up);
            this.sortOrder = 1;
        } else {
            this.sortView.setImageResource(R.drawable.ic_sort_down);
            this.sortOrder = 0;
        }
        this.itemList.clear();
        this.itemList.addAll(list);
        this.adapter.setList(this.itemList);
        // Playing state is recomputed after setList because loadDownloadList delivers every row
        // with its playing and loading flags cleared.
        refreshPlayingState(this.mPlayManager);
        // The count here is the number of loaded rows, while the size comes from albumIdBean,
        // which loadDownloadList has just refreshed from the database.
        this.countView.setText(getString(R.string.download_albums_detail_item_count, Integer.valueOf(this.itemList.size())));
        String albumSize = Formatter.formatFileSize(getApplicationContext(), this.albumIdBean.getSize());
        this.sizeView.setText(albumSize);
    }

    /**
     * sourceCode may still be null here if no item click has set it.
     */
    public final AnalyticsInfo buildAnalyticsInfo(LiveStreamInfo liveStreamInfo) {
        return AnalyticsPageCode.createAnalyticsInfo(liveStreamInfo, this.sourceCode , DownloadActivity.pageName , liveStreamInfo.getAlbumName() , false ,liveStreamInfo.getAlbumId());
    }

    @SuppressLint({"CheckResult", "NonConstantResourceId"})
    public final void bindAdapterListeners() {
        this.adapter.setOnItemClickListener((baseQuickAdapter,view,position) -> onItemClick(baseQuickAdapter,view,position));
        this.adapter.setOnItemChildClickListener((baseQuickAdapter,view, i) -> onItemChildClick(baseQuickAdapter,view,i));
    }

    /**
     * Album id and name are added only when albumIdBean is set, while the root-from code 024 is
     * added every time. It is also started on its own as the fallback when the bitmap extras
     * cannot be sent.
     */
    public final Intent createDetailIntent() {
        Intent intent = new Intent(this, ShowDetailNewActivity.class);
        if (this.albumIdBean != null) {
            intent.putExtra("albumId", this.albumIdBean.getAlbumId());
            intent.putExtra("albumName", this.albumIdBean.getAlbumName());
        }
        intent.putExtra("intent_key_root_from", "024");
        return intent;
    }

    @SuppressLint("CheckResult")
    public final void loadDownloadList() {
        RxObservable.just(0).compose(bindToLifecycle()).map(new RxFunction<Integer,List<LiveStreamInfo>>() {
            @Override
            public List<LiveStreamInfo> apply(Integer num) throws Exception {
                List<LiveStreamInfo> albumdetails = new ArrayList();
                // Uses sortOrder as it was before onAlbumListLoaded flips it: 0 or -1 reads in
                // order, other values in reverse. The 5 is passed unchanged to both queries.
                if (DownloadAlbumDetailActivity.this.sortOrder == -1 || DownloadAlbumDetailActivity.this.sortOrder == 0) {
                    if (DownloadAlbumDetailActivity.this.albumIdBean != null) {
                        albumdetails = DownloadDatabase.getInstance(DownloadAlbumDetailActivity.this.mContext.getApplicationContext()).queryItemsInOrder(DownloadAlbumDetailActivity.this.albumIdBean.getAlbumId(), 5);
                    }
                } else if (DownloadAlbumDetailActivity.this.albumIdBean != null) {
                    albumdetails = DownloadDatabase.getInstance(DownloadAlbumDetailActivity.this.mContext.getApplicationContext()).queryItemsInReverseOrder(DownloadAlbumDetailActivity.this.albumIdBean.getAlbumId(), 5);
                }
                // albumIdBean is replaced by the stored record when one exists, so totals changed
                // elsewhere reach the header; with no record the old bean is kept.
                if (DownloadAlbumDetailActivity.this.albumIdBean != null) {
                    AlbumIdBean album = DownloadDatabase.getInstance(DownloadAlbumDetailActivity.this.mContext.getApplicationContext()).queryAlbum(DownloadAlbumDetailActivity.this.albumIdBean.getAlbumId());
                    if (album != null) {
                        DownloadAlbumDetailActivity.this.albumIdBean = album;
                    }
                }
                int size = albumdetails.size();
                DownloadAlbumDetailActivity downloadAlbumDetailActivity = DownloadAlbumDetailActivity.this;
                // Example: 3 rows with sortOrder 0 get serials 1, 2, 3; with sortOrder 1 they get
                // 3, 2, 1.
                if (downloadAlbumDetailActivity.sortOrder == 0) {
                    serialCount = 1;
                } else {
                    serialCount = size;
                }
                for (int i = 0; i < albumdetails.size(); i++) {
                    LiveStreamInfo info = albumdetails.get(i);
                    String url = info.getResourceUrl();
                    // Rows without a resource URL get no download task attached, but still get a
                    // serial number and cleared flags.
                    if (!TextUtils.isEmpty(url)) {
                        DownloadTask currentTask = DownloadManager2.getInstance().getTask(url);
                        Log.d(DownloadAlbumDetailActivity.TAG, "currentTask =" + currentTask);
                        AlbumNavigator.refreshTask(currentTask);
                        albumdetails.get(i).setNewDownloadTask(currentTask);
                    }
                    albumdetails.get(i).setSerialNum(serialCount);
                    // Every row starts as neither playing nor loading; refreshPlayingState marks
                    // the current one once the list is shown.
                    albumdetails.get(i).setPlaying(false);
                    albumdetails.get(i).setLoading(false);
                    // Serial numbers count up in one order and down in the other
                    if (DownloadAlbumDetailActivity.this.sortOrder == 0) {
                        serialCount++;
                    } else {
                        serialCount--;
                    }
                }
                return albumdetails;
            }
        }).subscribeOn(IoScheduler.get()).observeOn(MainThreadScheduler.get()).subscribe(list -> onAlbumListLoaded(list));
    }

    /**
     * Falls back to the shared PlayManager instance when passed null. The current play info is
     * matched against itemList only when it reports isLive; otherwise, or when no entry matches,
     * the previously marked row is cleared.
     */
    public final void refreshPlayingState(PlayManager playManager) {
        if (playManager == null) {
            playManager = PlayManager.getInstance(getApplicationContext());
        }
        LiveStreamInfo curPlayInfo = this.mDataManager.getPlayInfo();
        if (curPlayInfo.isLive()) {
            LiveStreamInfo realPlayInfo = this.mDataManager.findPlayInfo(curPlayInfo, this.itemList);
            LogUtils2.debug(TAG, "refresh realPlayInfo =" + realPlayInfo);
            if (realPlayInfo == null) {
                clearPlayingState();
                return;
            }
            int index = this.itemList.indexOf(realPlayInfo);
            // A different row is now current, so the old row's flags are cleared before the new
            // one is marked.
            if (this.playingIndex != index) {
                clearPlayingState();
            }
            boolean isPlaying = playManager.isPlaying();
            realPlayInfo.setPlaying(isPlaying);
            // Loading covers both preparing and buffering.
            realPlayInfo.setLoading(playManager.isPreparing() || playManager.isBuffering());
            this.playingIndex = index;
            this.adapter.notifyItemChanged(index);
            return;
        }
        clearPlayingState();
    }

    /**
     * Bounds-checks playingIndex because itemList may have shrunk since it was set; because
     * playingIndex is kept, a later call redraws the same row again.
     */
    public final void clearPlayingState() {
        if (this.playingIndex != -1 && this.playingIndex < this.itemList.size()) {
            LiveStreamInfo albumDetailInfo = this.itemList.get(this.playingIndex);
            albumDetailInfo.setPlaying(false);
            albumDetailInfo.setLoading(false);
            this.adapter.notifyItemChanged(this.playingIndex);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_album_detail;
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void handleEvent(RefreshEvent2 refreshEvent) {
        Log.d("DownloadAlbumDetailActivty", "RefreshDownloadUI ==" + refreshEvent.shouldRefresh());
        if (refreshEvent.shouldRefresh()) {
            if (this.sortOrder == 1) {
                this.sortOrder = 0;
            } else {
                this.sortOrder = 1;
            }
            loadDownloadList();
        }
    }

    @Override
    public void initData() {
        // Finishes at once when no albumIdBean extra was passed, since the header and list below
        // all depend on it.
        this.albumIdBean = (AlbumIdBean) getIntent().getSerializableExtra("albumIdBean");
        if (this.albumIdBean == null) {
            Log.d(TAG, "albumIdBean = null");
            finish();
            return;
        }
        this.titleView.setText(R.string.album_detail);
        com.bumptech.glide.Glide.with(this).load(this.albumIdBean.getAlbumUrl()).apply(ImageLoader.createOptions()).placeholder(DeviceUtils.isDarkMode(this) ? R.drawable.place_holder_home_dark : R.drawable.place_holder_home).into(this.albumBgView);
        String albumSize = Formatter.formatFileSize(getApplicationContext(), this.albumIdBean.getSize());
        this.albumNameView.setText(this.albumIdBean.getAlbumName());
        this.sizeView.setText(albumSize);
        this.viewButton.setOnClickListener(new View.OnClickListener() {
            // Does nothing once the activity is finishing or destroyed, since the bitmap arrives
            // later. Bitmap and color extras are added only for a usable bitmap, and if adding
            // them or starting throws, a fresh intent without them is started instead.
            private void startDetailActivity(Intent intent, Bitmap bitmap, int i) {
                if (DownloadAlbumDetailActivity.this.isDestroyed() || DownloadAlbumDetailActivity.this.isFinishing()) {
                    return;
                }
                try {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        intent.putExtra(DownloadAlbumDetailActivity.ALBUM_IMG_BITMAP, BitmapUtil.compress(bitmap));
                        intent.putExtra(DownloadAlbumDetailActivity.ALBUM_IMG_COLOR, i);
                    }
                    DownloadAlbumDetailActivity.this.startActivity(intent);
                } catch (Exception e) {
                    DownloadAlbumDetailActivity downloadAlbumDetailActivity = DownloadAlbumDetailActivity.this;
                    downloadAlbumDetailActivity.startActivity(downloadAlbumDetailActivity.createDetailIntent());
                }
            }

            @Override
            // android.view.View.OnClickListener
            public void onClick(View view) {
                if (DownloadAlbumDetailActivity.this.albumIdBean == null) {
                    ToastUtils.show(R.string.net_error);
                    return;
                }
                final Intent intent = DownloadAlbumDetailActivity.this.createDetailIntent();
                // The detail screen opens only in the bitmap callback, carrying the loaded bitmap
                // and the int passed with it as the color extra.
                BitmapLoader.load(DownloadAlbumDetailActivity.this, DownloadAlbumDetailActivity.this.albumIdBean.getAlbumUrl(),
                    (bitmap, i) -> startDetailActivity(intent, bitmap, i));
            }
        });
        this.countView.setText(getString(R.string.download_albums_detail_item_count, Integer.valueOf(this.albumIdBean.getAlbumCount())));
        this.sortView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            @SuppressLint({"CheckResult"})
            public void onClick(View view) {
                // Reloads with the sortOrder left by the previous load, which is the opposite of
                // the order shown.
                DownloadAlbumDetailActivity.this.loadDownloadList();
            }
        });
        this.listView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.adapter = new DownloadAlbumDetailAdapter();
        this.listView.setAdapter(this.adapter);
        bindAdapterListeners();
        // Registered here and removed in onDestroy, so status changes reach onPlayerStatusChange
        // while the activity lives.
        this.mPlayManager.addPlayerListener(this);
        loadDownloadList();
        if (this.albumIdBean != null) {
            AnalyticsManager.getInstance().reportAlbumDetailShow(this.albumIdBean.getAlbumId(), this.albumIdBean.getAlbumName(), this.albumIdBean.getSize(), this.albumIdBean.getAlbumCount());
        }
    }

    @Override
    public void initView() {
        // Binds the header and list views that initData fills, and sets up the bottom player.
        this.albumBgView = (ImageView) findViewById(R.id.iv_album_bg);
        this.albumNameView = (TextView) findViewById(R.id.tv_album_name);
        this.sizeView = (TextView) findViewById(R.id.tv_download_album_size);
        this.viewButton = (TextView) findViewById(R.id.tv_download_view);
        this.countView = (TextView) findViewById(R.id.download_fragment_album_count);
        this.sortView = (ImageView) findViewById(R.id.download_fragment_album_sort);
        this.listView = (RecyclerView) findViewById(R.id.rv_download_album);
        initBottomPlayView();
        findViewById(R.id.download_batch_delete).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Intent intent = new Intent(DownloadAlbumDetailActivity.this.mContext, DownloadAlbumDeleteActivity.class);
                if (DownloadAlbumDetailActivity.this.albumIdBean != null) {
                    intent.putExtra("albumId", DownloadAlbumDetailActivity.this.albumIdBean.getAlbumId());
                }
                // sortOrder ^ 1 turns the next-load order back into the order on screen: 1 (shown
                // in order) becomes 0, and 0 becomes 1.
                intent.putExtra("orderFlag", DownloadAlbumDetailActivity.this.sortOrder ^ 1);
                DownloadAlbumDetailActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public boolean needMiniPlayerView() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mPlayManager.removePlayerListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isResumed = false;
    }

    @Override
    public void onPlayerStatusChange(PlayManager playManager) {
        // Base handling runs first, then the row flags follow the new state of the player passed
        // in.
        LogUtils2.debug(TAG, "onPlayerStatusChange");
        super.onPlayerStatusChange(playManager);
        refreshPlayingState(playManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws only the row marked as playing, and only while playingIndex still lies inside
        // itemList.
        if (this.playingIndex >= 0 && this.playingIndex < this.itemList.size()) {
            this.adapter.notifyItemChanged(this.playingIndex);
        }
        this.isResumed = true;
    }

    @Override
    public void showMiniPlayerView() {
        // The bottom padding matches the mini player's height so the last rows can scroll clear of
        // it.
        super.showMiniPlayerView();
        RecyclerView recyclerView = this.listView;
        if (recyclerView != null) {
            recyclerView.setPadding(0, 0, 0, DeviceUtils.getMiniPlayerHeight());
        }
    }
}
