package y3;

/** Told when a loading source wants to continue loading. */
public interface x0_2<T extends y0_2> {
    void f(T source);
}
