/*
 * Static state and view helpers for an activity's download progress bar. The fields record the
 * current download's subject, message and start time, the subject whose bar was hidden, and the
 * queued hide task with its message. The separate task classes read and write these fields on the
 * main handler. updateProgressViewContent fills the count text and an optional action button, and
 * showSuccessState switches the bar to its finished look; both set the icon through
 * updateProgressIcon. cancelScheduledHide runs before success is shown, so a queued hide cannot
 * remove the new state.
 */
package com.transsion.fm.player.download;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.MainHandler;
import com.transsion.fm.player.R;

import app.support.AppLogUtils;

public abstract class DownloadProgressController {
   /**
    * Main-thread handler that the hide and success tasks are posted to, so removeCallbacks in
    * cancelScheduledHide can reach them.
    */
   public static final Handler handler = MainHandler.a;
   public static String subjectId;
   public static String message;
   public static long startTime;
   public static Integer iconRes;
   /**
    * Set by HideProgressTask when it hides the bar, and cleared by DownloadProgressTask when it
    * shows the bar again.
    */
   public static String hiddenSubjectId;
   public static HideProgressTask hideTask;
   public static String pendingHideMessage;

   public static void cancelScheduledHide() {
      HideProgressTask scheduled = hideTask;
      if (scheduled != null) {
         handler.removeCallbacks(scheduled);
      }

      // Both fields are reset even when nothing was queued, so calling this twice has no further
      // effect.
      hideTask = null;
      pendingHideMessage = null;
   }

   public static void updateProgressViewContent(View root, String progressText, String rightButtonText, kotlin.jvm.functions.Function0 rightActionCallback) {
      TextView progressView = (TextView)root.findViewById(R.id.tv_downloading_count);
      if (progressView != null) {
         progressView.setText((CharSequence)progressText);
      }

      TextView actionButton = (TextView)root.findViewById(R.id.tv_downloading_stop);
      boolean hasButtonText;
      // Null and empty text both mean no button; for example "" has length 0 and takes the hiding
      // branch.
      if (rightButtonText != null && rightButtonText.length() > 0) {
         hasButtonText = true;
      } else {
         hasButtonText = false;
      }

      if (hasButtonText) {
         AppLogUtils.logError("DefaultDownloadProgressController", "updateProgressViewContent rightButtonText=" + rightButtonText + " actionButton=" + (actionButton != null), false);
         if (actionButton != null) {
            actionButton.setText((CharSequence)rightButtonText);
         }

         if (actionButton != null) {
            actionButton.setVisibility(0);
         }

         if (actionButton != null) {
            actionButton.setOnClickListener(new ActionClickListener(0, rightActionCallback));
         }
      } else {
         if (actionButton != null) {
            // 4 is View.INVISIBLE, so the hidden button keeps its layout space; 0 is View.VISIBLE.
            actionButton.setVisibility(4);
         }

         if (actionButton != null) {
            actionButton.setText((CharSequence)"");
         }

         if (actionButton != null) {
            actionButton.setOnClickListener(null);
         }
      }

      // Resets the icon to the spinner, replacing any success icon shown earlier.
      updateProgressIcon(root, (Integer)null);
   }

   // A null icon shows the spinning progress bar, otherwise the given icon replaces it.
   public static void updateProgressIcon(View root, Integer iconRes) {
      ProgressBar progressBar = (ProgressBar)root.findViewById(R.id.pb_snack_downloading);
      ImageView iconView = (ImageView)root.findViewById(R.id.iv_downloading_icon);
      if (iconRes == null) {
         if (progressBar != null) {
            progressBar.setVisibility(0);
         }

         if (iconView != null) {
            iconView.setVisibility(4);
         }
      } else {
         if (progressBar != null) {
            progressBar.setVisibility(4);
         }

         if (iconView != null) {
            iconView.setVisibility(0);
         }

         if (iconView != null) {
            iconView.setImageResource(iconRes.intValue());
         }
      }

   }

   public static void showSuccessState(View root, String message) {
      TextView progressView = (TextView)root.findViewById(com.transsion.base.deps.R.id.tv_downloading_count);
      if (progressView != null) {
         progressView.setText((CharSequence)message);
      }

      TextView actionButton = (TextView)root.findViewById(com.transsion.base.deps.R.id.tv_downloading_stop);
      if (actionButton != null) {
         actionButton.setVisibility(4);
      }

      if (actionButton != null) {
         actionButton.setOnClickListener(null);
      }

      updateProgressIcon(root, R.drawable.ic_player_download_suc_dark);
   }
}
