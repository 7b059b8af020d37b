/*
 * Shows the in-progress download tasks, with bulk start/pause and delete-all controls and a
 * per-row menu that deletes one task. initView finds the views, then initData builds the adapter
 * over downloadList and calls reloadTasks. reloadTasks reads every stored Progress on an I/O
 * thread, turns each into a task handle, drops two special tasks, groups the rest by status and
 * passes the ordered list back to the main thread for onDataLoaded. Bulk toggling and deletion
 * follow the same pattern: task work off the main thread, then a UI update that dismisses the
 * loading dialog. RefreshEvent2 events trigger a reload unless a delete-all is running, and
 * onDestroy has the adapter release its listeners.
 */
package com.daldalia.xradio.radio;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BaseTitleActivity;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsManager;
import unnamed.BaseDialog;
import unnamed.DownloadManager2;
import unnamed.DownloadTaskUtils;
import unnamed.FileNameUtils;
import unnamed.MoreActionPopup;
import unnamed.LoadingDialog;
import unnamed.RefreshEvent2;
import unnamed.RxObservable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DownloadTaskHandle;
import org.greenrobot.eventbus.EventBus;

public class DownloadingAlbumItemActivity extends BaseTitleActivity implements View.OnClickListener {

    public TextView album_name;
    public RecyclerView rv_downloading_album_item;
    public ImageView startId;

    /**
     * Passed as isStart on the next bulk-button click. updateToggleUi sets it to the opposite of
     * the isStart it just handled, so successive clicks alternate between the two branches of
     * toggleAllTasks.
     */
    public boolean isDownloading = true;
    /**
     * True for the span of a delete-all, so handleEvent skips reloads while tasks are being
     * removed in the background.
     */
    public boolean isDeleting;
    public View emptyView2;
    public ImageView downloadingDeleteIv;

    /**
     * The rows shown, ordered ongoing, waiting, paused, failed. The adapter is built over this
     * list, and row-click positions index into it.
     */
    public List<DownloadTaskHandle> downloadList = new ArrayList<>();
    /**
     * Status buckets from the latest load. onDataLoaded reads the ongoing and waiting ones to set
     * the bulk button's starting state.
     */
    public List<DownloadTaskHandle> onGoingDownloadList = new ArrayList<>();
    public List<DownloadTaskHandle> waitingDownloadList = new ArrayList<>();
    public List<DownloadTaskHandle> pauseDownloadList = new ArrayList<>();
    public List<DownloadTaskHandle> failedDownloadList = new ArrayList<>();
    public DownloadingAlbumItemAdapter adapter;

    public LoadingDialog mLoadingDialog;

    /**
     * Removes one task from both the activity list and the adapter data and passes deleteFile on
     * to the task. It then redraws, hides the bulk controls and shows the empty view once nothing
     * is left. Last, it rebuilds a LiveStreamInfo from the task's extras the same way the adapter
     * does, to take a title for the analytics call.
     */
    private void deleteSpecialDownloads(final DownloadTaskHandle task, final boolean deleteFile) {
        downloadList.remove(task);
        adapter.getData().remove(task);
        task.o(deleteFile);

        adapter.notifyDataSetChanged();

        setButtonsVisible(downloadList.size() != 0);
        if (downloadList.size() == 0) {
            adapter.setEmptyView(emptyView2);
        }
        AnalyticsInfo info = new AnalyticsInfo();
        LiveStreamInfo item = new LiveStreamInfo();
        item.setShows(true);
        item.setLiveExtra(true);
        // extra1 alone holds a whole LiveStreamInfo. With extra2 present, extra1 is the album URL,
        // extra2 a Long duration and extra3 an optional description, and the title is parsed from
        // the file name. With extra1 null the title stays unset.
        if (task.a.extra1 != null) {
            if (task.a.extra2 == null) {
                item = (LiveStreamInfo) task.a.extra1;
            } else {
                item.setAlbumUrl(task.a.extra1.toString());
                item.setDuration((Long) task.a.extra2);
                item.setDescription(task.a.extra3 == null ? "" : task.a.extra3.toString());
                item.setTitle(FileNameUtils.parseTitle(task.a.fileName));
            }
        }
        info.stationName = item.getTitle();
        AnalyticsManager.getInstance().trackPlay(info);
    }

    private void showItemMenu(BaseQuickAdapter adapter, View view, int position) {
        MoreActionPopup mItemMenu = new MoreActionPopup(this);
        // position comes from the adapter, so this assumes the adapter's rows are in the same
        // order as downloadList.
        DownloadTaskHandle item = downloadList.get(position);
        mItemMenu.show(view, deleteFile -> deleteSpecialDownloads(item, deleteFile));
    }

    /**
     * Runs on an I/O thread from reloadTasks and assigns the four bucket fields from that thread
     * at the end. Tasks in any status other than the four checked, FINISH for example, land in no
     * bucket and are left out of the result.
     */
    private List loadLocalData(Integer unused) throws Exception {
        Log.d("DownloadingAlbumItemActivity", "loadLocalData");
        List<DownloadTaskHandle> allTasks = new ArrayList<>();
        List<DownloadTaskHandle> onGoingDownloadList = new ArrayList<>();
        List<DownloadTaskHandle> waitingDownloadList = new ArrayList<>();
        List<DownloadTaskHandle> pauseDownloadList = new ArrayList<>();
        List<DownloadTaskHandle> failedDownloadList = new ArrayList<>();

        List rDownloadTasks = new ArrayList<>();
        List<Progress> progresses = DownloadManager.getInstance().getAll();
        List<DownloadTaskHandle> everyDownloadTasks = DownloadManager2.toTasks(progresses);
        allTasks.addAll(everyDownloadTasks);

        // findSpecialTask is asked once with true and once with false, and each non-null task it
        // returns is taken out so it never appears as a row.
        DownloadTaskHandle removeTask = DownloadTaskUtils.findSpecialTask(true, mContext);
        if (removeTask != null) {
            allTasks.remove(removeTask);
        }

        DownloadTaskHandle removeSleepTask = DownloadTaskUtils.findSpecialTask(false, mContext);
        if (removeSleepTask != null) {
            allTasks.remove(removeSleepTask);
        }
        for (DownloadTaskHandle task : allTasks) {
            if (task.a.status == Progress.LOADING) {
                onGoingDownloadList.add(task);
            } else if (task.a.status == Progress.WAITING) {
                waitingDownloadList.add(task);
            } else if (task.a.status == Progress.PAUSE) {
                pauseDownloadList.add(task);
            } else if (task.a.status == Progress.ERROR) {
                failedDownloadList.add(task);
            }
        }

        // The order of these calls sets the row order: one loading, two waiting and one paused
        // task give rows loading, waiting, waiting, paused.
        rDownloadTasks.addAll(onGoingDownloadList);
        rDownloadTasks.addAll(waitingDownloadList);
        rDownloadTasks.addAll(pauseDownloadList);
        rDownloadTasks.addAll(failedDownloadList);
        this.onGoingDownloadList = onGoingDownloadList;
        this.waitingDownloadList = waitingDownloadList;
        this.pauseDownloadList = pauseDownloadList;
        this.failedDownloadList = failedDownloadList;

        Log.d("DownloadingAlbumItemActivity", "loadLocalData rDownloadTasks =" + rDownloadTasks.size());
        return rDownloadTasks;
    }

    private void onDataLoaded(List rData) throws Exception {
        // With ignoreException true, toggleAllTasks touches no task and reports nothing, so this
        // call only sets the bulk button. With no loading or waiting task, isStart is true, which
        // shows the start label and makes the next click pass false.
        toggleAllDownloads(!(onGoingDownloadList.size() > 0 || waitingDownloadList.size() > 0), true);
        mLoadingDialog.dismiss();
        // Cleared and refilled in place, so the list object given to the adapter in initData is
        // the one updated.
        downloadList.clear();
        downloadList.addAll(rData);
        setButtonsVisible(downloadList.size() != 0);

        // An empty result clears the adapter, shows the empty view and leaves the count out of the
        // title. Otherwise the title carries the count, for example "(4)" appended for four tasks.
        if (downloadList.size() == 0) {
            adapter.setList(null);
            adapter.setEmptyView(emptyView2);
            String title = getString(R.string.downloading);
            titleView.setText(title);
            Log.d("DownloadingAlbumItemActivity", "loadLocalData mDownloadList.size() = 0");
        } else {
            adapter.setList(downloadList);
            String title = getString(R.string.downloading) + "(" + downloadList.size() + ")";
            titleView.setText(title);
            Log.d("DownloadingAlbumItemActivity", "loadLocalData mDownloadList.size() =" + downloadList.size());
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        mLoadingDialog.dismiss();
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        mLoadingDialog.dismiss();
    }

    /**
     * Positive-button handler; it does nothing when the list is already empty. isDeleting is set
     * before the background work starts, so refresh events that arrive meanwhile do not reload.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int whichButton) {
        if (downloadList.size() != 0) {
            isDeleting = true;
            mLoadingDialog.show();
            RxObservable.of(0)
                    .bindLifecycle(bindToLifecycle())
                    .map((Integer unused) -> {
                        // Two separate passes: f runs on every task before o(true) runs on any of
                        // them.
                        for (int i = 0; i < downloadList.size(); i++) {
                            DownloadTaskHandle task = downloadList.get(i);
                            task.f();
                        }
                        for (int i = 0; i < downloadList.size(); i++) {
                            DownloadTaskHandle task = downloadList.get(i);
                            task.o(true);
                        }
                        return true;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDeleteAllDone, this::onDeleteError);
        }
    }

    public static void dismissDialog(BaseDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }

    /**
     * Runs on the main thread. RefreshEvent2(true) is posted while isDeleting is still true, and
     * EventBus delivers a MAIN-mode event posted from the main thread at once, so this activity's
     * handleEvent ignores it while other subscribers refresh. The count is reported before the
     * list is cleared, so it reflects the deleted tasks.
     */
    private void onDeleteAllDone(Boolean rIgnore) throws Exception {
        EventBus.getDefault().post(new RefreshEvent2(true));
        mLoadingDialog.dismiss();
        AnalyticsManager.getInstance().reportDeleteAll(downloadList.size());
        downloadList.clear();
        adapter.setList(null);
        adapter.setEmptyView(emptyView2);
        setButtonsVisible(false);
        isDeleting = false;
    }

    /**
     * Runs on an I/O thread. With isStart true it calls f on every task not loading, then on the
     * loading ones. With false it calls p on failed tasks and r on all others. ignoreException
     * true skips the task work and analytics and just returns downloadList.
     */
    private List toggleAllTasks(boolean isStart, boolean ignoreException, Integer unused) throws Exception {
        if (isStart) {
            if (!ignoreException) {
                for (DownloadTaskHandle task : downloadList) {
                    if (task.a.status != Progress.LOADING) {
                        task.f();
                    }
                }
                for (DownloadTaskHandle task : downloadList) {
                    if (task.a.status == Progress.LOADING) {
                        task.f();
                    }
                }
                AnalyticsManager.getInstance().reportToggleAll(isStart, downloadList.size());
            }
        } else {
            if (!ignoreException) {
                for (DownloadTaskHandle task : downloadList) {
                    if (task.a.status == Progress.ERROR) {
                        task.p();
                    } else {
                        task.r();
                    }
                }
                AnalyticsManager.getInstance().reportToggleAll(isStart, downloadList.size());
            }
        }
        List rDownloadTasks = downloadList;
        return rDownloadTasks;
    }

    /**
     * Flips isDownloading to the opposite of isStart, so the next onClick takes the other branch.
     * The returned task list is not used here.
     */
    private void updateToggleUi(boolean isStart, List rDownloadTasks) throws Exception {
        if (isStart) {
            album_name.setText(R.string.all_start);
            startId.setImageResource(R.drawable.ic_icon_download_star);
            isDownloading = false;
        } else {
            album_name.setText(R.string.all_pause);
            startId.setImageResource(R.drawable.ic_icon_download_pause);
            isDownloading = true;
        }
        mLoadingDialog.dismiss();
    }

    private void onToggleError(Throwable throwable) throws Exception {
        mLoadingDialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activitydownloading_album_item;
    }

    @SuppressLint("CheckResult")
    public final void reloadTasks() {
        // The dialog is dismissed before being shown, so back-to-back reloads leave a single
        // dialog. Loading runs on an I/O thread and results arrive on the main thread.
        mLoadingDialog.dismiss();
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        RxObservable.of(0)
                .bindLifecycle(bindToLifecycle())
                .map((Integer unused) -> loadLocalData(unused))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DownloadingAlbumItemActivity.this::onDataLoaded, DownloadingAlbumItemActivity.this::onLoadError);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(RefreshEvent2 event) {
        Log.d("DownloadingAlbumItemActivity", "RefreshDownloadUI ==" + event.isRefresh());
        Log.d("DownloadingAlbumItemActivity", "isDeleteAll ==" + isDeleting);
        // Only events with isRefresh true reload. The adapter posts false when a row's selection
        // changes, so those are ignored here.
        if (event.isRefresh() && !isDeleting) {
            reloadTasks();
        }
    }

    @Override
    public void initData() {
        mLoadingDialog = new LoadingDialog(this);
        adapter = new DownloadingAlbumItemAdapter(downloadList);
        rv_downloading_album_item.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_downloading_album_item.setNestedScrollingEnabled(false);
        rv_downloading_album_item.setHasFixedSize(true);
        // Keeps up to 200 off-screen rows bound, so scrolling back to them usually skips convert
        // and the listener re-registration it does.
        rv_downloading_album_item.setItemViewCacheSize(200);
        rv_downloading_album_item.setAdapter(adapter);
        startId.setOnClickListener(this);
        downloadingDeleteIv.setOnClickListener(this);
        reloadTasks();
        // The adapter registers only the more icon as a child-click view, so this opens the
        // per-row delete menu.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> showItemMenu(quickAdapter, view, position));
        AnalyticsManager.getInstance().reportDownloadPageShow();
    }

    @Override
    public void initView() {
        startId = findViewById(R.id.iv_downloading_start);
        album_name = findViewById(R.id.tv_album_name);
        downloadingDeleteIv = findViewById(R.id.iv_downloading_delete);
        rv_downloading_album_item = findViewById(R.id.rv_downloading_album_item);
        // Inflated without a parent, then handed to the adapter as its empty view whenever the
        // list ends up empty.
        emptyView2 = LayoutInflater.from(mContext).inflate(R.layout.download_no_data, null);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_downloading_delete:
                showDeleteDialog();
                break;
            case R.id.iv_downloading_start:
                // isDownloading is used as isStart; updateToggleUi flips it after each toggle.
                toggleAllDownloads(isDownloading, false);
                break;
        }
    }

    @SuppressLint("CheckResult")
    public final void showDeleteDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setTitle(R.string.prompt)
                .setMessage(R.string.delete_tips);
        BaseDialog dialog = builder.create();
        builder.setPositiveButton(getString(R.string.savedlist_delete), (rDialog, whichButton) -> onDeleteConfirmed(rDialog, whichButton));
        builder.setNegativeButton(getString(R.string.cancel), (mDialog, which) -> dismissDialog(dialog, mDialog, which));
        builder.show();
    }

    public final void setButtonsVisible(boolean isVisible) {
        // Returns without change if startId has not been looked up yet. INVISIBLE rather than GONE
        // keeps the header layout from shifting.
        if (startId != null) {
            startId.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            album_name.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            downloadingDeleteIv.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @SuppressLint("CheckResult")
    public final void toggleAllDownloads(boolean isStart, boolean ignoreException) {
        mLoadingDialog.dismiss();
        mLoadingDialog.show();
        RxObservable.of(0)
                .bindLifecycle(bindToLifecycle())
                .map((Integer unused) -> toggleAllTasks(isStart, ignoreException, unused))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List rDownloadTasks) -> updateToggleUi(isStart, rDownloadTasks), DownloadingAlbumItemActivity.this::onToggleError);
    }

    @Override
    public void onDestroy() {
        // The null check covers an adapter that initData never created. release hands back every
        // listener the adapter still has recorded.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }
}
