package unnamed;

/**
 * Receives the items of an {@link RxObservable}; onSubscribe hands over the subscription first.
 */
public interface RxObserver<T> {

    void onSubscribe(RxDisposable d);

    void onNext(T value);

    void onError(Throwable e);

    void onComplete();
}
