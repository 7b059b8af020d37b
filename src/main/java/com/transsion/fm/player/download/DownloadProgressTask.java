/*
 * Runnable that switches an activity's download progress bar to its success state if the finished
 * download is still the current one. It then posts a follow-up task on the main handler after a
 * delay.
 */
package com.transsion.fm.player.download;

import android.app.Activity;
import android.view.View;

import com.transsion.ad.bidding.base.BiddingTaskRunnable;
import com.transsion.fm.player.R;

import app.support.AppLogUtils;
import valueutil.ValueUtils;

// mode 0 marks a download as successful.
public final class DownloadProgressTask implements Runnable {

   public final int mode;
   public final Object payload;
   public final long value;
   public final Object target;
   public final String subjectId;

   /**
    * Always builds mode 0; value is the delay in milliseconds for the follow-up post, and payload
    * is the success message.
    */
   public DownloadProgressTask(String subjectId, Activity target, String payload, long value) {
      mode = 0;
      this.subjectId = subjectId;
      this.target = target;
      this.payload = payload;
      this.value = value;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            // equals is called on the task's own subjectId, so that field must be non-null; a null
            // or different current subject makes the task do nothing.
            if (this.subjectId.equals(DownloadProgressController.subjectId)) {
               int progressViewId = R.id.download_progress_view;
               View view = ((Activity) target).findViewById(progressViewId);
               if (view != null) {
                  StringBuilder logMessage = ValueUtils.concatThreeBuilder(
                     "markSuccess subjectId=", subjectId, " message=");
                  String message = (String) payload;
                  AppLogUtils.logError("DefaultDownloadProgressController", logMessage.append(message).toString(),
                     false);
                  // Removes any queued hide first, so the hide cannot remove the bar right after
                  // it turns to success.
                  DownloadProgressController.cancelScheduledHide();
                  if (view.getVisibility() == 0) {
                     AppLogUtils.logError("DefaultDownloadProgressController",
                        "Progress view is visible, update to success state", false);
                     DownloadProgressController.showSuccessState(view, message);
                  } else {
                     AppLogUtils.logError("DefaultDownloadProgressController",
                        "Progress view is hidden, show and update to success state", false);
                     // The bar was hidden, so it is made visible again (0 is View.VISIBLE) and the
                     // hidden marker is cleared.
                     view.setVisibility(0);
                     DownloadProgressController.showSuccessState(view, message);
                     DownloadProgressController.hiddenSubjectId = null;
                  }

                  BiddingTaskRunnable r = new BiddingTaskRunnable(9, subjectId, view);
                  DownloadProgressController.handler.postDelayed(r, this.value);
               }
            }

            return;
         default:
            return;
      }
   }
}
