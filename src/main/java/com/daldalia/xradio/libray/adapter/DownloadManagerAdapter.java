/*
 * Lists download tasks and keeps each row live while its task runs. convert first paints the row
 * from the task's current Progress through updateHolder. bindTask then loads the cover, wires the
 * row and menu clicks, and registers a progress listener keyed by the task's URL. urlMap remembers
 * the URL each task's listener was registered under, so binding the same task again unregisters
 * the old listener first, and cancelAll hands the same map to DownloadTaskRegistry.releaseAll.
 * Every listener callback compares its URL with the holder's current tag, so a holder reused for
 * another task ignores updates meant for the old one.
 */
package com.daldalia.xradio.libray.adapter;

import android.annotation.SuppressLint;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.BaseTagViewHolder;
import com.daldalia.xradio.R;
import com.daldalia.xradio.utils.ImageLoader;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import java.io.File;
import java.util.HashMap;

import unnamed.ClickUtils;
import unnamed.MoreActionPopup;
import unnamed.DeviceUtils;
import unnamed.DownloadTask;
import unnamed.DownloadTaskRegistry;
import unnamed.DownloadProgressListener;

public class DownloadManagerAdapter extends BaseQuickAdapter<DownloadTask, DownloadManagerAdapter.DownloadViewHolder> {

    private static final String TAG = "DownloadManagerAdapter";

    /**
     * Maps each bound task to the URL its listener was registered with. An entry is added at the
     * end of bindTask and removed when the same task is bound again under the same URL.
     */
    public HashMap<DownloadTask, String> urlMap = new HashMap<>();

    /**
     * Called from removeTask once the list becomes empty. When it is null, nothing is notified.
     */
    public OnAllRemovedListener onAllRemovedListener;

    public DownloadManagerAdapter() {
        super(R.layout.item_download_manager);
    }

    @Override
    public void convert(DownloadViewHolder holder, DownloadTask task) {
        // Painting from the current Progress first lets the row show its state at once, before any
        // listener callback arrives.
        updateHolder(true, holder, task.progress);
        bindTask(task, holder);
    }

    public void cancelAll() {
        DownloadTaskRegistry.releaseAll(urlMap);
    }

    /**
     * extra1 holds either a LiveStreamInfo or a plain cover value. When extra2 is null, extra1 is
     * cast to LiveStreamInfo and its album URL is used; otherwise extra1's toString is the cover.
     * A null extra1 leaves cover null, so Glide shows only the placeholder.
     */
    public final void bindTask(DownloadTask task, DownloadViewHolder holder) {
        Progress progress = task.progress;
        Object tag = progress.extra1;
        String cover = null;
        if (tag != null) {
            if (progress.extra2 == null)
                cover = ((LiveStreamInfo) tag).getAlbumUrl();
            else
                cover = tag.toString();
        }

        // The placeholder drawable follows the dark-mode check so that an empty cover matches the
        // theme.
        Glide.with(getContext())
                .load(cover)
                .apply(ImageLoader.getImageOptions())
                .placeholder(DeviceUtils.isDarkMode(getContext()) ?
                        R.drawable.place_holder_home_dark : R.drawable.place_holder_home)
                .into(DownloadViewHolder.getCoverView(holder));

        // The click handler captures the Progress object read at bind time; handleItemClick picks
        // pause, restart or start from its status.
        holder.itemView.setOnClickListener(view -> handleItemClick(progress, task, view));
        DownloadViewHolder.getMoreView(holder).setOnClickListener(view -> showDeleteDialog(task, holder, view));

        // The task URL serves as both the holder tag and the listener key.
        String tag2 = progress.url;
        holder.setTag(tag2);
        // The old listener is removed only when this task is already registered under the same
        // URL, which stops repeated binds of one task from stacking listeners.
        if (urlMap.containsKey(task) && tag2.equals(urlMap.get(task))) {
            task.unregister(tag2);
            urlMap.remove(task);
        }

        task.register(new DownloadProgressListener(tag2) {
            @Override
            public void onStart(Progress progress) {
            }

            @Override
            public void onProgress(Progress p) {
                // A recycled holder may now carry another task's URL, and the tag check drops
                // updates for a URL it no longer shows. refreshHolder receives false because this
                // is not an initial bind.
                if (tag2.equals(holder.getTag()))
                    refreshHolder(DownloadManagerAdapter.this, false, holder, p);
            }

            @Override
            public void onError(Progress p) {
                if (tag2.equals(holder.getTag())) {
                    DownloadViewHolder.getSpeedView(holder).setText(R.string.error);
                }
            }

            @Override
            public void onRemove(Progress progress) {
            }

            @Override
            public void onFinish(File file, Progress progress) {
                // Uses the same tag guard as onProgress. Finishing only changes the status text;
                // the size text and the bar keep their last values.
                if (tag2.equals(holder.getTag())) {
                    DownloadViewHolder.getSpeedView(holder).setText(R.string.complete);
                }
            }
        });
        // The entry is recorded after registering so that the next bind of this task can find and
        // unregister this listener.
        urlMap.put(task, tag2);
    }

    /**
     * A static helper that lets the anonymous listener call updateHolder on the enclosing adapter
     * instance.
     */
    public static void refreshHolder(DownloadManagerAdapter adapter, boolean rebind, DownloadViewHolder holder, Progress progress) {
        adapter.updateHolder(rebind, holder, progress);
    }

    @SuppressLint("SetTextI18n")
    public final void updateHolder(boolean isFirst, DownloadViewHolder holder, Progress progress) {
        Object tag = progress.extra1;
        // The name source mirrors bindTask: a non-null extra2 uses the file name, otherwise a
        // LiveStreamInfo in extra1 supplies the title. If both are null, the name view keeps its
        // previous text.
        if (progress.extra2 != null) {
            DownloadViewHolder.getNameView(holder).setText(progress.fileName);
        } else if (tag != null) {
            DownloadViewHolder.getNameView(holder).setText(((LiveStreamInfo) tag).getTitle());
        }

        // PAUSE and every status not listed below both show the paused text.
        switch (progress.status) {
            case Progress.PAUSE:
                DownloadViewHolder.getSpeedView(holder).setText(R.string.paused);
                break;
            default:
                DownloadViewHolder.getSpeedView(holder).setText(R.string.paused);
                break;
            case Progress.ERROR:
                DownloadViewHolder.getSpeedView(holder).setText(R.string.error);
                break;
            case Progress.LOADING:
                // Speed is shown as a formatted size per second; for example, 1536 bytes per
                // second appears as about "1.5 kB/s", with exact units set by Formatter and the
                // locale.
                String speedString = Formatter.formatFileSize(getContext(), progress.speed);
                DownloadViewHolder.getSpeedView(holder).setText(String.format("%s/s", speedString));
                break;
            case Progress.WAITING:
                DownloadViewHolder.getSpeedView(holder).setText(R.string.waiting_download);
                break;
            case Progress.FINISH:
                DownloadViewHolder.getSpeedView(holder).setText(R.string.complete);
                break;
        }
        String currentSize = Formatter.formatFileSize(getContext(), progress.currentSize);
        String totalSize = Formatter.formatFileSize(getContext(), progress.totalSize);
        DownloadViewHolder.getSizeView(holder).setText(currentSize + "/" + totalSize);
        // fraction is a 0–1 ratio scaled to a percentage and rounded, so 0.456 becomes 45.6 and
        // then 46. This suits a bar whose maximum is 100.
        DownloadViewHolder.getProgressBar(holder).setProgress(Math.round(progress.fraction * 100));
    }

    public void setOnAllRemovedListener(OnAllRemovedListener onAllRemovedListener) {
        this.onAllRemovedListener = onAllRemovedListener;
    }

    public interface OnAllRemovedListener {
        void onAllRemoved();
    }

    private void showDeleteDialog(DownloadTask task, DownloadViewHolder holder, View view) {
        // The popup anchors to the more button and reports a boolean, which is forwarded to
        // removeTask as del.
        new MoreActionPopup(getContext()).show(DownloadViewHolder.getMoreView(holder), del -> removeTask(task, del));
    }

    /**
     * The row is dropped from the data, and an empty list is reported, before task.delete runs
     * with the given flag. notifyDataSetChanged then redraws the whole list.
     */
    private void removeTask(DownloadTask task, boolean del) {
        getData().remove(task);
        if (getData().size() == 0 && onAllRemovedListener != null) {
            onAllRemovedListener.onAllRemoved();
        }
        task.delete(del);
        notifyDataSetChanged();
    }

    /**
     * Taps that ClickUtils.isFastClick reports as too fast are ignored. Loading pauses, error
     * restarts, and every other status starts. Exceptions thrown by the task are logged and
     * swallowed, so a failed action does not escape the click handler.
     */
    public static void handleItemClick(Progress progress, DownloadTask task, View view) {
        if (!ClickUtils.isFastClick()) {
            int status = progress.status;
            try {
                if (status == Progress.LOADING) {
                    task.pause();
                } else if (status == Progress.ERROR) {
                    task.restart();
                } else {
                    task.start();
                }
            } catch (Exception e) {
                Log.e(TAG, "download exception = " + e.toString());
            }
        }

    }

    /**
     * An inner holder that looks up the row views once. The static getters return these fields
     * unchanged.
     */
    public class DownloadViewHolder extends BaseTagViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView sizeView;
        public TextView speedView;
        public ImageView moreView;
        public ProgressBar progressBar;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover_library_download);
            nameView = itemView.findViewById(R.id.downloadName);
            sizeView = itemView.findViewById(R.id.downloadSize);
            speedView = itemView.findViewById(R.id.downloadSpeed);
            moreView = itemView.findViewById(R.id.downLoadMore);
            progressBar = itemView.findViewById(R.id.downLoadPb);
        }

        public static ImageView getCoverView(DownloadViewHolder holder) {
            return holder.coverView;
        }

        public static ImageView getMoreView(DownloadViewHolder holder) {
            return holder.moreView;
        }

        public static TextView getSpeedView(DownloadViewHolder holder) {
            return holder.speedView;
        }

        public static TextView getNameView(DownloadViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getSizeView(DownloadViewHolder holder) {
            return holder.sizeView;
        }

        public static ProgressBar getProgressBar(DownloadViewHolder holder) {
            return holder.progressBar;
        }
    }
}
