/*
 * Binds download-task rows with live progress and a per-row pause/start button, plus an optional
 * multi-select state. convert rebuilds a LiveStreamInfo from the task's Progress extras for the
 * titles, wires the button, draws the current progress through bindProgress and attaches a
 * progress listener keyed by the task URL. That URL is also stored as the holder tag and in
 * pendingUrls, so callbacks redraw a row only while it still shows that task, and release can
 * unregister every listener still recorded. Selection is kept in selectedTasks and matched by URL.
 * In selection mode the row button toggles selection instead of the download.
 */
package com.daldalia.xradio.radio;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.BaseTagViewHolder;
import com.daldalia.xradio.R;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AnalyticsManager;
import unnamed.DownloadProgressListener;
import unnamed.DownloadTaskRegistry;
import unnamed.DownloadingStateEvent;
import unnamed.FileNameUtils;
import unnamed.NetworkUtils;
import unnamed.RefreshEvent2;
import unnamed.ClickUtils;
import unnamed.DownloadTaskHandle;
import org.greenrobot.eventbus.EventBus;

public class DownloadingAlbumItemAdapter extends BaseQuickAdapter<DownloadTaskHandle, BaseTagViewHolder> {
    /**
     * Holds at most one URL per task: the tag of the listener last attached to it in convert.
     * release passes the whole map to the registry.
     */
    public HashMap<DownloadTaskHandle, String> pendingUrls = new HashMap<>();
    public int selectionMode = 0;
    public final List<DownloadTaskHandle> selectedTasks = new ArrayList<>();
    public final List<DownloadTaskHandle> taskList;

    /**
     * Constructor
     *
     * @param itemList list
     */
    public DownloadingAlbumItemAdapter(List<DownloadTaskHandle> itemList) {
        super(R.layout.downloading_album_item_list);
        addChildClickViewIds(R.id.iv_download_album_more);
        taskList = itemList;
    }

    /**
     * item is the row's Progress and task its handle. Fast repeat clicks and clicks with no
     * network are ignored.
     */
    private void onPauseStartClick(Progress item, ImageView startView, DownloadTaskHandle task, LiveStreamInfo item1, View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            return;
        }

        if (selectionMode == 0) {
            int status = item.status;
            try {
                // With a single row, the event says whether that task was waiting or loading
                // before this click.
                if (getData().size() == 1) {
                    EventBus.getDefault().post(new DownloadingStateEvent(status == Progress.WAITING || status == Progress.LOADING));
                }
                // The icon is switched at once rather than on a later progress callback. Only the
                // LOADING branch reports false to analytics; the others report true.
                if (status == Progress.LOADING) {
                    startView.setImageResource(R.drawable.ic_icon_downloaidng_page);
                    task.f();
                    AnalyticsManager.getInstance().reportItemAction(false, item1.getTitle(), item1.getAlbumItemId());
                } else if (status == Progress.ERROR) {
                    startView.setImageResource(R.drawable.ic_downloading_page_pause);
                    task.p();
                    AnalyticsManager.getInstance().reportItemAction(true, item1.getTitle(), item1.getAlbumItemId());
                } else if (status == Progress.WAITING) {
                    startView.setImageResource(R.drawable.ic_icon_downloaidng_page);
                    task.f();
                    AnalyticsManager.getInstance().reportItemAction(true, item1.getTitle(), item1.getAlbumItemId());
                } else {
                    startView.setImageResource(R.drawable.ic_downloading_page_pause);
                    task.r();
                    AnalyticsManager.getInstance().reportItemAction(true, item1.getTitle(), item1.getAlbumItemId());
                }
            } catch (Exception e) {
                Log.e("DownloadingAlbumItemAdapter", "download exception = " + e.toString());
            }
        } else {
            // Selection mode: the click toggles the row's selection, redraws only that row and
            // posts RefreshEvent2(false), which the activity does not treat as a reload.
            if (isSelected(task)) {
                removeSelected(task);
            } else {
                selectedTasks.add(task);
            }
            notifyItemChanged(getItemPosition(task));
            EventBus.getDefault().post(new RefreshEvent2(false));
        }
    }

    @Override
    public void convert(BaseTagViewHolder holder, DownloadTaskHandle item) {
        Progress task = item.a;
        // Defaults used when the Progress carries no extras. Extras use the same format as in
        // bindProgress: extra1 alone is a full LiveStreamInfo, otherwise extra1 to extra3 give
        // URL, Long duration and description.
        LiveStreamInfo item1 = new LiveStreamInfo();
        item1.setShows(true);
        item1.setLiveExtra(true);
        if (task != null) {
            if (task.extra1 != null) {
                if (task.extra2 == null) {
                    item1 = (LiveStreamInfo) task.extra1;
                } else {
                    item1.setAlbumUrl(task.extra1.toString());
                    item1.setDuration((Long) task.extra2);
                    item1.setDescription(task.extra3 == null ? "" : task.extra3.toString());
                    item1.setTitle(FileNameUtils.parseTitle(task.fileName));
                    item1.setResourceUrl(task.filePath);
                    item1.setSize(task.totalSize);
                    item1.setPlayType(1);
                    item1.setMultiItemType(2);
                }
            }
        }

        if (item1 != null) {
            holder.setText(R.id.tv_album_item_title, item1.getTitle());
            holder.setText(R.id.tv_album_title, item1.getAlbumName());

            ImageView startView = holder.getView(R.id.iv_pause_start);
            DownloadingAlbumItemAdapter specialListAdapter = this;
            LiveStreamInfo clickInfo = item1;
            // The lambda captures this bind's Progress, handle and info, so a rebound holder gets
            // a listener for its new row.
            startView.setOnClickListener(v -> {
                onPauseStartClick(task, startView, item, clickInfo, v);
            });
            bindProgress(holder, item, task);

            // The task URL is both the holder tag and the listener key.
            String tag = task.url;
            holder.setTag(tag);
            // If this task already has an entry under the same tag, it is passed to s and removed,
            // then n attaches the new listener and put records it again.
            if (pendingUrls.containsKey(item) && tag.equals(pendingUrls.get(item))) {
                item.s(tag);
                pendingUrls.remove(item);
            }

            item.n(new DownloadProgressListener(tag) {
                @Override
                public void onStart(Progress progress) {

                }

                @Override
                public void onProgress(Progress progress) {
                    // Callbacks can arrive after the holder is reused for another task; matching
                    // the tag keeps them from drawing over that row.
                    if (tag.equals(holder.getTag())) {
                        updateItemView(specialListAdapter, holder, item, progress);
                    }
                }

                @Override
                public void onError(Progress progress) {
                    if (tag.equals(holder.getTag())) {
                        holder.setText(R.id.tv_album_download_start, R.string.error);
                    }
                }

                @Override
                public void onFinish(File f, Progress progress) {
                    if (tag.equals(holder.getTag())) {
                        holder.setText(R.id.tv_album_download_start, R.string.complete);
                    }
                    // Deselection runs whatever the holder shows, so a finished task leaves the
                    // selection even when off screen.
                    deselectTask(specialListAdapter, item);
                }

                @Override
                public void onRemove(Progress progress) {

                }
            });
            pendingUrls.put(item, tag);
        }
    }

    public static void updateItemView(DownloadingAlbumItemAdapter specialListAdapter,
                                      BaseTagViewHolder holder,
                                      DownloadTaskHandle item,
                                      Progress progress) {
        specialListAdapter.bindProgress(holder, item, progress);
    }

    public static void deselectTask(DownloadingAlbumItemAdapter specialListAdapter, DownloadTaskHandle item) {
        specialListAdapter.removeSelected(item);
    }

    /**
     * Release
     */
    public void release() {
        DownloadTaskRegistry.unregisterAll(pendingUrls);
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public List<DownloadTaskHandle> getSelectedTasks() {
        return selectedTasks;
    }

    public boolean isAllSelected() {
        return selectedTasks.size() == getData().size();
    }

    public final boolean isSelected(DownloadTaskHandle item) {
        Progress task = item.a;
        for (int i = 0; i < selectedTasks.size(); i++) {
            Progress taskItem = selectedTasks.get(i).a;
            // TextUtils.equals treats two null URLs as equal, so such tasks count as the same
            // selection.
            if (TextUtils.equals(taskItem.url, task.url)) {
                return true;
            }
        }
        return false;
    }

    public final void removeSelected(DownloadTaskHandle item) {
        Progress task = item.a;
        Iterator<DownloadTaskHandle> iterator = selectedTasks.iterator();
        while (iterator.hasNext()) {
            Progress taskItem = iterator.next().a;
            if (TextUtils.equals(taskItem.url, task.url)) {
                // Only the first entry with this URL is removed.
                iterator.remove();
                return;
            }
        }
    }

    public void selectAll(boolean select) {
        if (select) {
            selectedTasks.clear();
            // Replaces the selection with every current row.
            selectedTasks.addAll(getData());
        } else {
            selectedTasks.clear();
        }
        notifyDataSetChanged();
    }

    public void toggleSelect(DownloadTaskHandle item) {
        if (isSelected(item)) {
            removeSelected(item);
        } else {
            selectedTasks.add(item);
        }
        notifyItemChanged(getItemPosition(item));
    }

    @SuppressLint("SetTextI18n")
    public final void bindProgress(BaseTagViewHolder holder, DownloadTaskHandle item, Progress progress) {
        LiveStreamInfo langamerData = new LiveStreamInfo();
        langamerData.setShows(true);
        langamerData.setLiveExtra(true);
        if (progress.extra1 != null) {
            if (progress.extra2 == null) {
                langamerData = (LiveStreamInfo) progress.extra1;
            } else {
                langamerData.setAlbumUrl(progress.extra1.toString());
                langamerData.setDuration((Long) progress.extra2);
                langamerData.setDescription(progress.extra3 == null ? "" : progress.extra3.toString());
                langamerData.setTitle(FileNameUtils.parseTitle(progress.fileName));
                langamerData.setResourceUrl(progress.filePath);
                langamerData.setSize(progress.totalSize);
                langamerData.setPlayType(1);
                langamerData.setMultiItemType(2);
            }
        }
        ImageView start = holder.getView(R.id.iv_pause_start);
        // FINISH leaves the button icon as it was; PAUSE and any unlisted status show the paused
        // text.
        switch ((int) progress.status) {
            case Progress.ERROR:
                holder.setText(R.id.tv_album_download_start, R.string.error);
                start.setImageResource(R.drawable.ic_icon_downloaidng_page);
                break;
            case Progress.LOADING:
                String rFileSize = Formatter.formatFileSize(getContext(), progress.speed);
                // speed is in bytes per second, so 1,200,000 shows as about "1.2 MB/s".
                String speed = String.format("%s/s", rFileSize);
                holder.setText(R.id.tv_album_download_start, speed);
                start.setImageResource(R.drawable.ic_downloading_page_pause);
                break;
            case Progress.WAITING:
                holder.setText(R.id.tv_album_download_start, R.string.waiting_download);
                start.setImageResource(R.drawable.ic_downloading_page_pause);
                break;
            case Progress.FINISH:
                holder.setText(R.id.tv_album_download_start, R.string.complete);
                break;
            case Progress.PAUSE:
            default:
                holder.setText(R.id.tv_album_download_start, R.string.paused);
                start.setImageResource(R.drawable.ic_icon_downloaidng_page);
                break;
        }
        String currentSize = Formatter.formatFileSize(getContext(), progress.currentSize);
        // A Progress with no positive total falls back to the size held in the rebuilt info.
        String totalSize = progress.totalSize <= 0
                ? Formatter.formatFileSize(getContext(), langamerData.getSize())
                : Formatter.formatFileSize(getContext(), progress.totalSize);
        holder.setText(R.id.tv_album_download_size, currentSize + "/" + totalSize);
        ProgressBar pbView = holder.getView(R.id.downLoadPb);
        // fraction 0.456 becomes 45.6 and rounds to 46 on the bar.
        int rRound = Math.round(progress.fraction * 100.0f);
        pbView.setProgress(rRound);

        // In selection mode the checkbox is shown and the pause/start button is dimmed to 40% and
        // disabled.
        if (selectionMode == 0) {
            holder.getView(R.id.cb_select).setVisibility(View.GONE);
            holder.getView(R.id.iv_pause_start).setAlpha(1f);
            holder.getView(R.id.iv_pause_start).setEnabled(true);
        } else {
            CheckBox checkBox = holder.getView(R.id.cb_select);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(isSelected(item));
            holder.getView(R.id.iv_pause_start).setAlpha(0.4f);
            holder.getView(R.id.iv_pause_start).setEnabled(false);
        }
    }

    public void setSelectionMode(int mode) {
        this.selectionMode = mode;
        // Any mode change clears the selection and redraws all rows.
        selectedTasks.clear();
        notifyDataSetChanged();
    }
}
