/*
 * Routes subscribe and unsubscribe calls either to the platform browser or to the superclass. The
 * platform browser is used when there is no service binder or the service version is below 2. Both
 * methods use the same check, so while the binder and version stay the same, subscribing and
 * unsubscribing a parent id go down the same path.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;

import com.transsion.audio.floating.mediasession.SubscriptionCallbackHolder;
import com.transsion.palmsdk.PalmSdkBase;

public final class MediaBrowserSubscribingImpl extends MediaBrowserBaseImpl {

  public MediaBrowserSubscribingImpl(Context context, ComponentName serviceComponent, PalmSdkBase callback) {
    super(context, serviceComponent, callback);
  }

  @Override
  public final void unsubscribe(String parentId) {
    // Fall back to the framework browser unless the service binder supports version 2 or later.
    if (serviceBinder == null || serviceVersion < 2) {
      browser.unsubscribe(parentId);
    } else {
      super.unsubscribe(parentId);
    }
  }

  @Override
  public final void subscribe(String parentId, SubscriptionCallbackHolder callback) {
    if (serviceBinder == null || serviceVersion < 2) {
      // The platform browser takes a MediaBrowser.SubscriptionCallback, so the holder's impl is
      // passed instead of the holder itself.
      PagedSubscriptionCallback cb = callback.impl;
      browser.subscribe(parentId, cb);
    } else {
      super.subscribe(parentId, callback);
    }
  }
}
