package com.daldalia.xradio.play;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.daldalia.xradio.MediaUtils;
import com.transsion.bean.LiveStreamInfo;

import unnamed.DownloadManager2;
import unnamed.DownloadTask;

/**
 * Downloads of the play page: starts (or resumes) the download of the audio playing and hands
 * its task to the page, and tells whether a station is in the local favourites.
 */
public class DownloadHelper {

    /** Told of the task that downloads the audio. */
    public interface TaskCallback {
        void onDownloadTask(DownloadTask task);
    }

    private final Context context;

    public DownloadHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The download task of the audio (one per audio item), started. */
    public void startDownload(LiveStreamInfo info, TaskCallback callback) {
        if (info == null || TextUtils.isEmpty(info.getResourceUrl())) {
            return;
        }
        String tag = info.getResourceUrl() + info.getAlbumItemId();
        DownloadTask task = DownloadManager2.getInstance().getTask(tag);
        if (task == null) {
            task = new DownloadTask(tag, info.getResourceUrl());
            task.progress.extra1 = info;
        }
        task.start();
        if (callback != null) {
            callback.onDownloadTask(task);
        }
    }

    /**
     * Whether the station is in the local favourites: a live station by its address, an FM
     * station by its frequency.
     */
    public boolean isCollected(Context context, LiveStreamInfo info, boolean isLive) {
        if (info == null) {
            return false;
        }
        if (isLive) {
            if (TextUtils.isEmpty(info.getResourceUrl())) {
                return false;
            }
            return favourite(context, MediaUtils.LiveStationList.CONTENT_URI, "play_url=?", info.getResourceUrl());
        }
        if (info.getFrequency() <= 0) {
            return false;
        }
        return favourite(context, MediaUtils.StationList.CONTENT_URI, "frequency=?", String.valueOf(info.getFrequency()));
    }

    private static boolean favourite(Context context, android.net.Uri uri, String selection, String value) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"is_favorite"},
                selection, new String[]{value}, null)) {
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) == 1;
        }
    }
}
