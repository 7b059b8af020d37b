/*
 * Overrides the option-carrying forms of the platform's children-loaded and error callbacks. Each
 * first sets the class loader on the options bundle, then dereferences the holder, so a null
 * holder throws at once.
 */
package android.support.v4.media;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import com.transsion.audio.floating.mediasession.SubscriptionCallbackHolder;

import java.util.List;

public final class OptionsSubscriptionCallback extends PagedSubscriptionCallback {

  /**
   * The same holder that the superclass keeps in owner, held again under this class's own field.
   */
  public final SubscriptionCallbackHolder owner2;

  public OptionsSubscriptionCallback(SubscriptionCallbackHolder owner) {
    super(owner);
    owner2 = owner;
  }

  @Override
  public final void onChildrenLoaded(
      String parentId,
      List<MediaBrowser.MediaItem> children,
      Bundle options) {
    MediaSessionCompat.ensureClassLoader(options);
    // Converts the platform items to compat MediaItem objects using the same call as the
    // superclass.
    MediaBrowserCompat.MediaItem.fromMediaItemList(children);
    owner2.getClass();
  }

  @Override
  public final void onError(String parentId, Bundle options) {
    MediaSessionCompat.ensureClassLoader(options);
    owner2.getClass();
  }
}
