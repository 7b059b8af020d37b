/*
 * Two parallel lists read together by index in PagedSubscriptionCallback, where options must be at
 * least as long as children.
 */
package android.support.v4.media;

import java.util.ArrayList;

public final class ChildrenCache {
  public final ArrayList children = new ArrayList();
  public final ArrayList options = new ArrayList();

  public ChildrenCache() {
  }
}
