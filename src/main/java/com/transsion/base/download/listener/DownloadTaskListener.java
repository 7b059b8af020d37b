/*
 * Callback contract for download task events, with one method per state that each receives the
 * task bean; onError also receives the exception for the failure.
 */
package com.transsion.base.download.listener;

import com.transsion.base.download.db.DownloadTaskBean;

public interface DownloadTaskListener {
  void onStart(DownloadTaskBean task);

  void onWait(DownloadTaskBean task);

  void onDownloading(DownloadTaskBean task);

  void onPause(DownloadTaskBean task);

  void onComplete(DownloadTaskBean task);

  void onRemove(DownloadTaskBean task);

  void onError(DownloadTaskBean task, DownloadException exception);
}
