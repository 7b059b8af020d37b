/*
 * Shows a view as a toast-like window on an activity and removes it after a delay. showRunnable
 * adds config.view through the activity's WindowManager, posts scheduleHide 3.5 or 2 seconds later
 * and registers the lifecycle watcher. hideRunnable removes the view, unregisters the watcher and
 * clears showing. Both runnables read the activity from the watcher, and showing gates
 * scheduleHide, so a hide only runs after a successful show.
 */
package com.transsion.base.widgets.toast.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.CommonUtils;

public final class ToastImpl {

  /**
   * Shared by every instance, so the delayed and posted hides run on the main thread.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public final ToastLifecycleWatcher holder;
  public final ViewToast config;
  public final String packageName;
  public boolean showing;

  public final Runnable showRunnable =new Runnable() {

    @Override
    public void run() {
      Activity activity = ToastImpl.this.holder.currentActivity;
      if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
        return;
      }
      int width = WindowManager.LayoutParams.WRAP_CONTENT;
      View view = config.view;
      // An Integer tag on the view sets the width through CommonUtils.c; otherwise the window
      // wraps its content.
      if (view != null && view.getTag() instanceof Integer) {
        width = CommonUtils.c(((Integer) config.view.getTag()).intValue());
      }
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      params.width = width;
      params.format = PixelFormat.TRANSLUCENT;
      params.windowAnimations = android.R.style.Animation_Toast;
      // 8 | 8 is just 8. A config with a textView gets 16 added to the flags.
      if (config.textView == null) {
        params.flags = 8 | 8 | 128;
      } else {
        params.flags = 8 | 8 | 128 | 16;
      }
      params.packageName = packageName;
      params.gravity = config.gravity;
      params.x = config.xOffset;
      params.y = config.yOffset;
      params.verticalMargin = config.verticalMargin;
      params.horizontalMargin = config.horizontalMargin;
      WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
      if (windowManager == null) {
        return;
      }
      try {
        windowManager.addView(config.view, params);
        mainHandler.postDelayed(
            () -> ToastImpl.this.scheduleHide(),
            config.duration == Toast.LENGTH_LONG ? 3500 : 2000);

        holder.toastController = ToastImpl.this;
        Activity watchedActivity = holder.currentActivity;
        if (watchedActivity != null) {
          // Activity-level lifecycle callbacks are available from API 29
          if (Build.VERSION.SDK_INT >= 29) {
            watchedActivity.registerActivityLifecycleCallbacks(holder);
          } else {
            watchedActivity.getApplication().registerActivityLifecycleCallbacks(holder);
          }
        }
        // Set only after addView succeeds, so after a failed add scheduleHide does nothing.
        showing = true;
      } catch (IllegalStateException | WindowManager.BadTokenException e) {
        e.printStackTrace();
      }
    }
  };

  public final Runnable hideRunnable =new Runnable() {
    @Override
    public void run() {
      // The finally block runs on every exit, including the early returns and a caught
      // IllegalArgumentException. So the watcher is unregistered and showing is cleared even when
      // no view was removed.
      try {
        try {
          Activity activity = ToastImpl.this.holder.currentActivity;
          if (activity != null) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
              return;
            }

            windowManager.removeViewImmediate(ToastImpl.this.config.view);
            return;
          }
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
          return;
        }
      } finally {
        ToastImpl.this.holder.unregister();
        ToastImpl.this.showing = false;
      }
    }
  };

  public ToastImpl(Activity activity, ViewToast viewToast) {
    this.config = viewToast;
    this.packageName = activity.getPackageName();
    this.holder = new ToastLifecycleWatcher(0);
    holder.currentActivity = activity;
  }

  public final void scheduleHide() {
    if (!showing){
      return;
    }
    // Calling this twice before the hide runs leaves one pending hide, since the earlier post is
    // removed first.
    mainHandler.removeCallbacks(hideRunnable);
    mainHandler.post(hideRunnable);
  }
}
