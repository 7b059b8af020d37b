/*
 * A media3 DownloadService that takes its DownloadManager from MediaUtils, schedules through
 * DownloadScheduler on API 21 and above, and builds its foreground progress notification on each
 * call. The first getDownloadManager call on any instance also creates the shared static AppUtils
 * helper.
 */
package com.transsion.player.exo;

import androidx.databinding.MediaUtils;
import android.app.Notification;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import androidx.media3.exoplayer.offline.DownloadService;

import com.transsion.player.R;

import app.dispatch3.BitstreamUtil;

import app.util3.AppUtils;

import x3.DownloadScheduler;

import java.util.List;

public class DemoDownloadService extends DownloadService {

  /** The shared download notification helper, made once. */
  private static AppUtils notificationHelper;

  /**
   * Hands the channel-name string resource id to the DownloadService constructor.
   */
  public DemoDownloadService() {
    super(R.string.exo_download_notification_channel_name);
  }

  @Override
  public final DownloadManager getDownloadManager() {
    DownloadManager downloadManager = MediaUtils.getDownloadManager(/* context= */ this);
    // Lazily create the shared helper once
    synchronized (DemoDownloadService.class) {
      if (notificationHelper == null) {
        notificationHelper = new AppUtils(this);
      }
    }
    return downloadManager;
  }

  @Override
  public final DownloadScheduler getScheduler() {
    // Below API 21 this returns null, so the service runs with no scheduler there.
    return BitstreamUtil.sdkInt >= 21 ? new DownloadScheduler(this) : null;
  }

  /**
   * Builds a new DownloadNotificationHelper per call, passing null for the content intent and
   * message and notMetRequirements unchanged.
   */
  @Override
  public final Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
    // The progress notification of the "download_channel" channel the helper was made for.
    return new DownloadNotificationHelper(this, "download_channel").buildProgressNotification(
        this, R.drawable.exo_notification_small_icon, null, null, downloads, notMetRequirements);
  }


}
