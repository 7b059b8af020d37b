package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the items of an {@link RxObservable}; onSubscribe hands over the subscription first,
 * so the receiver can stop it later.
 */
public abstract class SimpleObserver<T> {

    public abstract void onSubscribe(DisposableHandle d);

    public abstract void onNext(T value);

    public abstract void onError(Throwable e);

    public abstract void onComplete();

    final Observer<T> asObserver() {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                SimpleObserver.this.onSubscribe(DisposableHandle.of(d));
            }

            @Override
            public void onNext(T value) {
                SimpleObserver.this.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                SimpleObserver.this.onError(e);
            }

            @Override
            public void onComplete() {
                SimpleObserver.this.onComplete();
            }
        };
    }
}
