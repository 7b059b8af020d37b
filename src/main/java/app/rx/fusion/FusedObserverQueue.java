/*
 * Combines fusion-mode negotiation and queue operations with an RxJava Observer.
 */
package app.rx.fusion;

import io.reactivex.Observer;

public interface FusedObserverQueue extends FusedQueueSubscription, Observer {
}
