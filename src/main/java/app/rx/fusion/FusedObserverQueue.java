package app.rx.fusion;

import observers.Observer;

/**
 * Combines fusion-mode negotiation and queue access with the Observer callbacks.
 */
public interface FusedObserverQueue extends FusedQueueSubscription, Observer {
}
