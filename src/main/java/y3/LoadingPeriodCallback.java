package y3;

/** Told when a loading source wants to continue loading. */
public interface LoadingPeriodCallback<T extends LoadingPeriod> {
    void f(T source);
}
