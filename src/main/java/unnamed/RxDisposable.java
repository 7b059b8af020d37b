package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * A running Rx subscription handed out by {@link RxObservable} and {@link RxSingle}: dispose() stops it.
 */
public interface RxDisposable extends Disposable {

    /** Wraps an RxJava subscription (returns it as is when it already is one). */
    static RxDisposable of(Disposable disposable) {
        if (disposable instanceof RxDisposable) {
            return (RxDisposable) disposable;
        }
        return new RxDisposable() {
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
