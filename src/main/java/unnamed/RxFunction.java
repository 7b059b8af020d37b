package unnamed;

import io.reactivex.functions.Function;

/** A step of an {@link RxObservable} chain that maps each item to another. */
public interface RxFunction<T, R> extends Function<T, R> {
}
