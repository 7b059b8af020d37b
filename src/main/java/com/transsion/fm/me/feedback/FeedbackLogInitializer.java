/*
 * Sets TokenUploadLauncher.listener to a new FeedbackLogUploader on the first initOnce call. The
 * static initialized flag makes every later call return at once.
 */
package com.transsion.fm.me.feedback;

import com.transsion.fm.home.subpage.online.ServiceFactory;

import kotlin.Lazy;

import app.upload.TokenUploadLauncher;

/**
 * 反馈日志初始化入口，只注册一次。
 */
public final class FeedbackLogInitializer {

  public static boolean initialized;
  public static final Lazy lazyFirst = kotlin.LazyKt.lazy(new ServiceFactory(21));
  public static final Lazy lazySecond = kotlin.LazyKt.lazy(new ServiceFactory(22));


  public static void initOnce() {
    if (initialized) {
      return;
    }
    initialized = true;
    TokenUploadLauncher.listener = new FeedbackLogUploader();
  }
}
