/*
 * An immutable wrapper over an RxJava Observable. Each operator wraps the result of the matching
 * Observable call in a new RxObservable, so a chain reads like plain RxJava, and nothing runs
 * until a subscribe method is called. Subscriptions come back, or reach observers, as RxDisposable
 * rather than RxJava's Disposable. The RxObserver and SimpleObserver overloads return nothing; an
 * RxObserver gets its handle through onSubscribe.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

/**
 * A stream of items over RxJava's Observable: the app's chains build it with just/interval, then
 * map, filter, bind it to a lifecycle (compose), pick threads and subscribe.
 */
public final class RxObservable<T> {

    /**
     * Never reassigned; a chained call builds a new wrapper and leaves this one usable on its own.
     */
    private final Observable<T> source;

    private RxObservable(Observable<T> source) {
        this.source = source;
    }

    public static <T> RxObservable<T> just(T item) {
        return new RxObservable<>(Observable.just(item));
    }

    public static <T> RxObservable<T> of(T item) {
        return just(item);
    }

    /** Emits 0, 1, 2 ... every period, the first after initialDelay. */
    public static RxObservable<Long> interval(long initialDelay, long period, TimeUnit unit) {
        // For example, interval(0, 1, SECONDS) emits 0 at once, then 1 a second later, and goes on
        // until disposed.
        return new RxObservable<>(Observable.interval(initialDelay, period, unit));
    }

    public static RxObservable<Long> interval(long period, TimeUnit unit) {
        return new RxObservable<>(Observable.interval(period, unit));
    }

    /** Emits count numbers from start, the first after initialDelay, then one every period. */
    public static RxObservable<Long> intervalRange(long start, long count, long initialDelay, long period, TimeUnit unit) {
        // For example, intervalRange(5, 3, 0, 1, SECONDS) emits 5, 6 and 7 one second apart, then
        // completes.
        return new RxObservable<>(Observable.intervalRange(start, count, initialDelay, period, unit));
    }

    public RxObservable<T> take(long count) {
        return new RxObservable<>(source.take(count));
    }

    public <R> RxObservable<R> map(Function<? super T, ? extends R> mapper) {
        return new RxObservable<>(source.map(mapper));
    }

    public RxObservable<T> filter(Predicate<? super T> predicate) {
        return new RxObservable<>(source.filter(predicate));
    }

    /** Applies a transformer such as a lifecycle binding. */
    public <R> RxObservable<R> compose(ObservableTransformer<? super T, ? extends R> transformer) {
        return new RxObservable<>(source.compose(transformer));
    }

    /** Ends the stream with a lifecycle (a screen's bindToLifecycle()). */
    public RxObservable<T> bindLifecycle(ObservableTransformer<T, T> lifecycle) {
        // Same as compose, but the transformer must keep the item type, so the result stays an
        // RxObservable<T>.
        return new RxObservable<>(source.compose(lifecycle));
    }

    public RxObservable<T> subscribeOn(Scheduler scheduler) {
        return new RxObservable<>(source.subscribeOn(scheduler));
    }

    public RxObservable<T> observeOn(Scheduler scheduler) {
        return new RxObservable<>(source.observeOn(scheduler));
    }

    public RxDisposable subscribe(Consumer<? super T> onNext) {
        // With no error consumer, an error is passed to RxJava's global error handler (see
        // RxPluginsHelper) instead of to the caller.
        return RxDisposable.of(source.subscribe(onNext));
    }

    /** Same as {@link #subscribe(Consumer)}. */
    public RxDisposable subscribeNext(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }

    public RxDisposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return RxDisposable.of(source.subscribe(onNext, onError));
    }

    public void subscribe(RxObserver<? super T> observer) {
        // Passes each Observer event to the RxObserver one for one; onSubscribe wraps the
        // subscription so the observer can dispose it.
        source.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(RxDisposable.of(d));
            }

            @Override
            public void onNext(T value) {
                observer.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }

    public void subscribe(SimpleObserver<? super T> observer) {
        // The observer's own RxJava Observer, from asObserver, is subscribed directly without
        // wrapping.
        source.subscribe(observer.asObserver());
    }
}
