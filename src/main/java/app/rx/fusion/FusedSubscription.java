package app.rx.fusion;

import app.rx.disposables.Disposable;

/**
 * Interface combining the {@link FusedQueueSubscription} and {@link Disposable} interfaces.
 */
public interface FusedSubscription extends FusedQueueSubscription, Disposable {

}
