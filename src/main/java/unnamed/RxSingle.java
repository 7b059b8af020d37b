package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Consumer;

/**
 * One value computed by a source, over RxJava's Single: the source gets an emitter and hands it
 * its result; the chain then binds to a lifecycle, picks threads and subscribes.
 */
public final class RxSingle<T> {

    /** Computes the value and passes it to the emitter. */
    public interface OnSubscribe {
        void subscribe(RxEmitter emitter) throws Exception;
    }

    private final Single<T> source;

    private RxSingle(Single<T> source) {
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    public static <T> RxSingle<T> create(OnSubscribe onSubscribe) {
        return new RxSingle<>(Single.<T>create(e -> onSubscribe.subscribe(new RxEmitter() {
            @Override
            public void onSuccess(Object value) {
                e.onSuccess((T) value);
            }

            @Override
            public void onError(Throwable error) {
                e.onError(error);
            }
        })));
    }

    /** Applies a transformer such as a lifecycle binding. */
    public <R> RxSingle<R> compose(SingleTransformer<? super T, ? extends R> transformer) {
        return new RxSingle<>(source.compose(transformer));
    }

    public RxSingle<T> subscribeOn(Scheduler scheduler) {
        return new RxSingle<>(source.subscribeOn(scheduler));
    }

    public RxSingle<T> observeOn(Scheduler scheduler) {
        return new RxSingle<>(source.observeOn(scheduler));
    }

    public RxDisposable subscribe(Consumer<? super T> onSuccess) {
        return RxDisposable.of(source.subscribe(onSuccess));
    }

    /** Same as {@link #subscribe(Consumer)}. */
    public RxDisposable subscribeSuccess(Consumer<? super T> onSuccess) {
        return subscribe(onSuccess);
    }

    public RxDisposable subscribeWithError(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return RxDisposable.of(source.subscribe(onSuccess, onError));
    }
}
