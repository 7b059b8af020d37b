/*
 * Shows the downloaded items of one album with a checkbox on each row, and deletes the checked
 * ones after the user confirms. initData reads the album id and order flag and then starts
 * loadData, which queries the download database on an io thread and hands the list to the adapter
 * on the main thread. Selection lives in the adapter as a list of offline URLs. The activity reads
 * that list to update the title and the select-all box, and it walks and clears the same list when
 * deleting. Each deletion also updates the playback data and stops playback when it touches the
 * current item.
 */
package com.daldalia.xradio.radio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.play.PlayManager;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import unnamed.AlbumNavigator;
import unnamed.BaseDialog;
import unnamed.DeviceUtils;
import unnamed.DownloadDatabase;
import unnamed.DownloadManager2;
import unnamed.DownloadTask;
import unnamed.PlayStateEvent;
import unnamed.RefreshEvent2;
import unnamed.ScreenUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

public class DownloadAlbumDeleteActivity extends XRadioBaseActivity {

    public TextView titleView;
    public CheckBox selectAllBox;
    public int albumId;
    /**
     * -1 or 0 loads items in order, and any other value loads them in reverse order.
     */
    public int orderFlag;

    public DownloadAlbumDeleteAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_album_delete;
    }

    @Override
    public void initData() {
        // Both extras default to 0 when missing, so a missing orderFlag gives in-order loading.
        albumId = getIntent().getIntExtra("albumId", 0);
        orderFlag = getIntent().getIntExtra("orderFlag", 0);
        loadData();
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_title);
        selectAllBox = findViewById(R.id.cb_select_all);
        RecyclerView recyclerView = findViewById(R.id.rv_album_item_list);
        recyclerView.setAdapter(adapter = new DownloadAlbumDeleteAdapter());
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        selectAllBox.setOnClickListener(this::onSelectAllClick);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.ll_delete_layout).setOnClickListener(this::onDeleteLayoutClick);
    }

    @SuppressLint("CheckResult")
    public final void loadData() {
        // The emitted 0 only triggers the chain. loadAlbumItems ignores it, runs the database work
        // on an io thread and delivers the list to showAlbumItems on the main thread.
        Observable.just(0)
                .compose(bindToLifecycle())
                .map(integer -> loadAlbumItems(integer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showAlbumItems(list));
    }

    private List loadAlbumItems(Integer integer) throws Exception {
        List list = new ArrayList<LiveStreamInfo>();
        // The second query argument is 5 in both branches, so orderFlag changes only the
        // direction.
        if (orderFlag == -1 || orderFlag == 0) {
            list = DownloadDatabase.getInstance(mContext.getApplicationContext()).queryItemsInOrder(albumId, 5);
        } else {
            list = DownloadDatabase.getInstance(mContext.getApplicationContext()).queryItemsInReverseOrder(albumId, 5);
        }
        // Rows with an empty resource URL get no task attached. Every row gets its list index as
        // serial number and is reset to not playing and not loading, so the adapter first draws
        // each row with the stop icon and the normal title colour.
        for (int i = 0; i < list.size(); i++) {
            String resourceUrl = ((LiveStreamInfo) list.get(i)).getResourceUrl();
            if (!TextUtils.isEmpty(resourceUrl)) {
                DownloadTask task = DownloadManager2.getInstance().getTask(resourceUrl);
                Log.d("DownloadAlbumDeleteActivity", "currentTask =" + task);
                AlbumNavigator.refreshTaskState(task);
                ((LiveStreamInfo) list.get(i)).setNewDownloadTask(task);
            }
            ((LiveStreamInfo) list.get(i)).setSerialNum(i);
            ((LiveStreamInfo) list.get(i)).setPlaying(false);
            ((LiveStreamInfo) list.get(i)).setLoading(false);
        }
        return list;
    }

    private void showAlbumItems(List list) throws Exception {
        // The list of selected URLs in the adapter is not cleared here, so after a reload the
        // title still counts any earlier picks.
        adapter.setNewInstance(list);
        updateSelectionTitle();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDeleteLayoutClick(View view) {
        showDeleteDialog();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteSelectedItems();
    }

    // Deletes the download and stops playback if the removed item is the current one
    private void removeDownloadedItem(String url) {
        // url comes from the adapter's selection, so it is an offline URL, while loadAlbumItems
        // looks tasks up by resource URL.
        DownloadTask task = DownloadManager2.getInstance().getTask(url);
        if (task != null) {
            task.delete(true);
        }
        // The row is found by URL on every call, not by a saved position, because each
        // adapter.remove shifts the rows after it. Returns -1 when no row has this offline URL.
        int index = IntStream
                .range(0, adapter.getItemCount())
                .filter(i -> adapter.getItem(i).getOfflineUrl().equals(url))
                .findFirst()
                .orElseGet(() -> -1);
        if (index != -1) {
            LiveStreamInfo deleteInfo = adapter.getItem(index);
            // Playback is stopped only when something is playing and the current item has the same
            // resource URL as the deleted row.
            if (mPlayManager.isPlaying() && TextUtils.equals(mDataManager.getCurrentInfo().getResourceUrl(), deleteInfo.getResourceUrl())) {
                mPlayManager.stopPlaying(deleteInfo, new AnalyticsInfo());
            }
            // The PlayStateEvent and the stop when the list becomes empty happen only if the data
            // manager actually held this item.
            if (mDataManager.removeItem(deleteInfo)) {
                EventBus.getDefault().post(new PlayStateEvent());
                if (mDataManager.getItemCount() == 0) {
                    PlayManager.getInstance(MainApp.getInstance()).stop();
                }
            }
            adapter.remove(index);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        toggleItemSelection(position);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.cb_select) {
            toggleItemSelection(position);
        }
    }

    private void onSelectAllClick(View view) {
        // The box works as a toggle. With 3 rows and 2 checked it selects all 3; with all 3
        // checked it clears them.
        if (adapter.isAllSelected()) {
            adapter.clearSelection();
        } else {
            adapter.selectAll();
        }
        selectAllBox.setChecked(adapter.isAllSelected());
        updateSelectionTitle();
    }

    public final void toggleItemSelection(int position) {
        // Guards against positions outside the adapter, such as stale indexes from a click.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        adapter.toggleSelect(position);
        selectAllBox.setChecked(adapter.isAllSelected());
        updateSelectionTitle();
    }

    public final void updateSelectionTitle() {
        int selectedCount = adapter.getSelectedUrls().size();
        // 0 shows the not-selected text. Otherwise the count is formatted into selection_title,
        // for example 2.
        if (selectedCount == 0) {
            titleView.setText(R.string.not_selected);
        } else {
            titleView.setText(getString(R.string.selection_title, selectedCount));
        }
    }

    public final void showDeleteDialog() {
        // With nothing selected no dialog appears, so the delete button does nothing.
        if (adapter.getSelectedUrls().isEmpty()) {
            return;
        }
        Dialog dialog = new BaseDialog.Builder(this)
                .setMessage(R.string.confirm_del)
                .setPositiveButton(R.string.button_delete, this::onDeleteConfirmed)
                .setNegativeButton(R.string.button_cancel, null)
                .create();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The dialog is as wide as the screen minus the DeviceUtils.dpToPx result for 16. If that
        // returns 48 on a 1080-pixel screen, the width is 1032.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext) - DeviceUtils.dpToPx(16);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    public final void deleteSelectedItems() {
        // Iterating the selected URLs while rows are removed works because adapter.remove does not
        // touch this list.
        adapter.getSelectedUrls().forEach(this::removeDownloadedItem);
        // The list is cleared only after every URL has been processed. After that isAllSelected is
        // false, so the box is unchecked and the title shows the not-selected text.
        adapter.getSelectedUrls().clear();
        selectAllBox.setChecked(adapter.isAllSelected());
        updateSelectionTitle();
        EventBus.getDefault().post(new RefreshEvent2(true));
    }
}
