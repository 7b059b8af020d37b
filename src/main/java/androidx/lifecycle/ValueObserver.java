package androidx.lifecycle;

/**
 * A LiveData observer whose callback is named a: onChanged hands each value to it, so an
 * implementation can be passed wherever an Observer is taken.
 */
public interface ValueObserver<T> extends Observer<T> {
    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}
