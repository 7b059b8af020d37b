/*
 * Runnable that hides the download progress bar for one subject. Mode 0 only posts a mode 1 copy
 * to the main handler. Mode 1 acts only if the subject is still current: it hides a visible bar,
 * records the subject, and clears the stored message and start time.
 */
package com.transsion.fm.player.download;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.transsion.fm.player.R;

import java.lang.ref.WeakReference;

public final class HideProgressTask implements Runnable {

   public final int mode;
   public final String subjectId;
   /**
    * Weak reference, so a queued task does not keep a closed activity alive; a cleared reference
    * still resets the state.
    */
   public final WeakReference weakRef;

   public HideProgressTask(String subjectId, WeakReference ref, int mode) {
      this.mode = mode;
      this.subjectId = subjectId;
      this.weakRef = ref;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            Handler uihandler = DownloadProgressController.handler;
            HideProgressTask r = new HideProgressTask(this.subjectId, this.weakRef, 1);
            uihandler.post(r);
            return;
         default:
            // A newer download changes the current subject, which leaves this task with nothing to
            // do.
            if (this.subjectId.equals(DownloadProgressController.subjectId)) {
               Activity activity = (Activity) this.weakRef.get();
               if (activity == null) {
                  DownloadProgressController.message = null;
                  DownloadProgressController.startTime = 0L;
               } else {
                  View view = activity.findViewById(R.id.download_progress_view);
                  if (view != null && view.getVisibility() == 0) {
                     DownloadProgressController.hiddenSubjectId = this.subjectId;
                     // 8 is View.GONE, so the bar stops taking layout space.
                     view.setVisibility(8);
                     DownloadProgressController.message = null;
                     DownloadProgressController.startTime = 0L;
                  } else {
                     DownloadProgressController.message = null;
                     DownloadProgressController.startTime = 0L;
                  }
               }
            }
            return;
      }
   }
}
