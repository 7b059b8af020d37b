package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * A stream over RxJava's Observable under the short name the download pages chain it by:
 * t(item) starts it, g binds it to a lifecycle (compose), u maps each item, F picks the thread the
 * work runs on (subscribeOn), v the thread results arrive on (observeOn), and B subscribes.
 */
public final class m42<T> {

    private final Observable<T> source;

    private m42(Observable<T> source) {
        this.source = source;
    }

    public static <T> m42<T> t(T item) {
        return new m42<>(Observable.just(item));
    }

    public <R> m42<R> g(ObservableTransformer<? super T, ? extends R> transformer) {
        return new m42<>(source.compose(transformer));
    }

    public <R> m42<R> u(Function<? super T, ? extends R> mapper) {
        return new m42<>(source.map(mapper));
    }

    public m42<T> F(Scheduler scheduler) {
        return new m42<>(source.subscribeOn(scheduler));
    }

    public m42<T> v(Scheduler scheduler) {
        return new m42<>(source.observeOn(scheduler));
    }

    public Disposable B(Consumer<? super T> onNext) {
        return source.subscribe(onNext);
    }
}
