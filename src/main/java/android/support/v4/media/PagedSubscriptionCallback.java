/*
 * Adapts platform subscription callbacks to a SubscriptionCallbackHolder. When children load, the
 * platform items are converted to compat MediaItems. If the holder's reference yields no
 * ChildrenCache, the whole list goes to onChildrenLoaded2 once. Otherwise the cache is walked by
 * index over its children list. Each entry with null options receives the full list. An entry with
 * options reads a page number and page size and computes that page's bounds within the list.
 */
package android.support.v4.media;

import android.media.browse.MediaBrowser;
import android.os.Bundle;

import com.transsion.audio.floating.mediasession.SubscriptionCallbackHolder;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PagedSubscriptionCallback extends MediaBrowser.SubscriptionCallback {

  public final SubscriptionCallbackHolder owner;

  public PagedSubscriptionCallback(SubscriptionCallbackHolder owner) {
    this.owner = owner;
  }

  @Override
  public final void onError(String parentId) {
    // Only checks that the owner is present; no error is forwarded.
    owner.getClass();
  }

  @Override
  public final void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> itemList) {
    SubscriptionCallbackHolder holder = owner;
    Reference ownerRef = holder.ownerRef;
    // A missing reference and a cleared one both lead to the uncached branch below.
    ChildrenCache cache = ownerRef == null ? null : (ChildrenCache) ownerRef.get();
    if (cache == null) {
      ArrayList<MediaBrowserCompat.MediaItem> items = (ArrayList<MediaBrowserCompat.MediaItem>) MediaBrowserCompat.MediaItem.fromMediaItemList(itemList);
      holder.onChildrenLoaded2(parentId, items);
    } else {
      ArrayList<MediaBrowserCompat.MediaItem> items = (ArrayList<MediaBrowserCompat.MediaItem>) MediaBrowserCompat.MediaItem.fromMediaItemList(itemList);
      ArrayList<Bundle> optionsList = cache.options;
      // The bound comes from children, but options is indexed with it. If options is shorter, get
      // throws IndexOutOfBoundsException.
      for (int i = 0, size = cache.children.size(); i < size; ++i) {
        Bundle options = optionsList.get(i);
        // Each entry without options delivers the full list, so the holder can be called several
        // times for one load.
        if (options == null) {
          holder.onChildrenLoaded2(parentId, items);
        } else if (items != null) {
          // A value of -1 marks that the page or size key is absent. The block runs if either key
          // is present.
          int page = options.getInt("android.media.browse.extra.PAGE", -1);
          int pageSize = options.getInt("android.media.browse.extra.PAGE_SIZE", -1);
          // The requested page is computed but not delivered anywhere.
          if (page != -1 || pageSize != -1) {
            // Example: page 2 with size 10 gives fromIndex 20 and toIndex 30. With 25 items,
            // toIndex is clamped to 25 below.
            int fromIndex = pageSize * page;
            int toIndex = fromIndex + pageSize;
            // A negative page, a size below 1, or a start at or past the end yields an empty page.
            // For example, page 0 with a missing size key (-1) ends here.
            if (page < 0 || pageSize < 1 || fromIndex >= items.size()) {
              Collections.emptyList();
            } else {
              if (toIndex > items.size()) {
                toIndex = items.size();
              }
              items.subList(fromIndex, toIndex);
            }
          }
        }
      }
    }
  }

}
