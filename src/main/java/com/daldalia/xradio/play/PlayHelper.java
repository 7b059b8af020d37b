package com.daldalia.xradio.play;

import android.app.Activity;
import android.text.TextUtils;

import com.daldalia.xradio.R;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DownloadManager2;
import unnamed.DownloadTask;
import unnamed.ToastUtils;

/**
 * Starts the download of an episode from a play screen: reuses the task already kept for the
 * episode (key: resource address + episode id) or makes a new one, starts it and hands it to the
 * listener.
 */
public class PlayHelper {
    public interface Listener {
        void onNewDownloadTask(DownloadTask newDownloadTask);
    }

    private final Activity activity;

    public PlayHelper(Activity activity) {
        this.activity = activity;
    }

    public void download(LiveStreamInfo info, Listener listener) {
        if (info == null || TextUtils.isEmpty(info.getResourceUrl()) || info.isLive()) {
            ToastUtils.show(R.string.download_failed);
            return;
        }
        String tag = info.getResourceUrl() + info.getAlbumItemId();
        DownloadTask task = DownloadManager2.getInstance().getTask(tag);
        if (task == null) {
            task = new DownloadTask(tag, info.getResourceUrl());
            task.progress.extra1 = info;
        }
        task.start();
        if (listener != null && !activity.isFinishing()) {
            listener.onNewDownloadTask(task);
        }
    }
}
