/*
 * Adapts any RxJava Disposable to DisposableHandle. A value already of that type is returned as
 * is; any other is wrapped so that dispose and isDisposed are forwarded to it.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

/** A subscription handed to SimpleObserver.onSubscribe; disposing it ends the subscription. */
public interface DisposableHandle extends Disposable {

    static DisposableHandle of(Disposable disposable) {
        // Returning it unchanged avoids wrapping a handle twice.
        if (disposable instanceof DisposableHandle) {
            return (DisposableHandle) disposable;
        }
        return new DisposableHandle() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}
