package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.BaseTagViewHolder;
import com.daldalia.xradio.R;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download control of an episode row (the frame around its download icon): a tap starts,
 * pauses or resumes the episode's download; binding shows the state (download icon, progress
 * ring, paused icon, done icon) and keeps it current while the row still shows that episode.
 */
public final class AlbumNavigator {

    private AlbumNavigator() {
    }

    /** Hears a batch download begin (on the main thread) and end once every task has started. */
    public interface Callback {
        void onComplete();

        void onStart();
    }

    /**
     * Starts the downloads of the episodes marked selected (data-from type 1) among the album's
     * cached episodes, skipping those already waiting, downloading or done; clears their marks,
     * gives each its task and redraws the list. source names the calling page (1: batch download).
     */
    public static void startBatchDownload(int source, Activity activity, BaseQuickAdapter<?, ?> adapter,
                                          LiveStreamInfo[] episodes, List<LiveStreamInfo> shown, Callback callback) {
        callback.onStart();
        List<LiveStreamInfo> chosen = new ArrayList<>();
        if (episodes != null) {
            for (LiveStreamInfo info : episodes) {
                if (info != null && info.getDataFromType() == 1) {
                    chosen.add(info);
                }
            }
        }
        if (shown != null) {
            for (LiveStreamInfo info : shown) {
                if (info != null && info.getDataFromType() == 1 && !chosen.contains(info)) {
                    chosen.add(info);
                }
            }
        }
        RxObservable.just(chosen)
                .map(list -> {
                    for (LiveStreamInfo info : list) {
                        info.setDataFromType(0);
                        startDownload(info);
                    }
                    return list;
                })
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(list -> {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    callback.onComplete();
                });
    }

    private static void startDownload(LiveStreamInfo info) {
        if (TextUtils.isEmpty(info.getResourceUrl())) {
            return;
        }
        DownloadTask task = episodeTask(info);
        int status = task.progress.status;
        if (status != Progress.WAITING && status != Progress.LOADING && status != Progress.FINISH) {
            task.start();
        }
    }

    /** The stored download task of the episode's address, or a new one that carries the episode; set on the episode. */
    public static DownloadTask episodeTask(LiveStreamInfo info) {
        String url = info.getResourceUrl();
        DownloadTask task = DownloadManager2.getInstance().getTask(url);
        if (task == null) {
            task = new DownloadTask(url, url);
            task.progress.extra1 = info;
        }
        info.setNewDownloadTask(task);
        return task;
    }

    /** A row's task read back from the store is set going again like refreshTask. */
    public static void bindTask(DownloadTask task) {
        initDownloadTask(task);
    }

    /** Handles a tap on the download frame of the row at position. */
    public static void openAlbum(Activity activity, int position, BaseQuickAdapter<?, ?> adapter, List<LiveStreamInfo> list) {
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        LiveStreamInfo item = list.get(position);
        String url = item.getResourceUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadTask task = item.getNewDownloadTask();
        if (task == null) {
            task = episodeTask(item);
        }
        int status = task.progress.status;
        if (status == Progress.WAITING || status == Progress.LOADING) {
            task.pause();
        } else if (status != Progress.FINISH) {
            task.start();
        }
        if (adapter != null && activity != null && !activity.isFinishing()) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * A task read back from the download store that was waiting or running when the app last
     * stopped is not running now; it is started again.
     */
    public static void refreshTaskState(DownloadTask task) {
        initDownloadTask(task);
    }

    public static void registerTask(DownloadTask task) {
        initDownloadTask(task);
    }

    public static void refreshTask(DownloadTask task) {
        initDownloadTask(task);
    }

    public static void initDownloadTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        int status = task.progress.status;
        if (status == Progress.WAITING || status == Progress.LOADING) {
            task.start();
        }
    }

    /**
     * Shows the item's download state in the row and follows its progress under the given tag
     * (the row's tag); showPercent shows the percentage inside the progress ring.
     */
    public static void bindDownloadState(final BaseTagViewHolder holder, LiveStreamInfo item, final String tag, boolean showPercent) {
        if (holder.progressView != null) {
            holder.progressView.setmIsHiddenText(!showPercent);
        }
        DownloadTask task = item.getNewDownloadTask();
        if (task == null) {
            showState(holder, null);
            return;
        }
        showState(holder, task.progress);
        if (tag == null) {
            return;
        }
        task.register(new DownloadProgressListener(tag) {
            @Override
            public void onStart(Progress progress) {
                update(progress);
            }

            @Override
            public void onProgress(Progress progress) {
                update(progress);
            }

            @Override
            public void onError(Progress progress) {
                update(progress);
            }

            @Override
            public void onFinish(File file, Progress progress) {
                update(progress);
            }

            @Override
            public void onRemove(Progress progress) {
                if (tag.equals(holder.getTag())) {
                    showState(holder, null);
                }
            }

            private void update(Progress progress) {
                // The row may have been rebound to another episode meanwhile.
                if (tag.equals(holder.getTag())) {
                    showState(holder, progress);
                }
            }
        });
    }

    private static void showState(BaseTagViewHolder holder, Progress progress) {
        int status = progress == null ? Progress.NONE : progress.status;
        boolean inProgress = status == Progress.WAITING || status == Progress.LOADING;
        if (holder.progressView != null) {
            holder.progressView.setVisibility(inProgress ? View.VISIBLE : View.GONE);
            if (inProgress) {
                holder.progressView.setProgress((int) (progress.fraction * 100));
            }
        }
        if (holder.iconView != null) {
            holder.iconView.setVisibility(inProgress ? View.GONE : View.VISIBLE);
            if (status == Progress.FINISH) {
                holder.iconView.setImageResource(R.drawable.ic_player_download_suc);
            } else if (status == Progress.PAUSE || status == Progress.ERROR) {
                holder.iconView.setImageResource(R.drawable.ic_download_pause);
            } else {
                holder.iconView.setImageResource(R.drawable.ic_download_small);
            }
        }
    }
}
