package app.events;

/** A lazily resolved value: get() hands out the instance it stands for. */
public interface Listener<T> {
    T get();
}
