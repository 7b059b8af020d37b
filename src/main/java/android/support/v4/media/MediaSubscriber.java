/*
 * Contract for subscribing to and unsubscribing from a media parent id, taken on by
 * AbstractMediaSubscriber.
 */
package android.support.v4.media;

import com.transsion.audio.floating.mediasession.SubscriptionCallbackHolder;

public interface MediaSubscriber {

  void subscribe(String parentId, SubscriptionCallbackHolder callback);

  void unsubscribe(String parentId);

}
