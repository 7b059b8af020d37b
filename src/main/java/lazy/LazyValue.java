package lazy;

/**
 * A value computed on first use and kept: the holder that the lazy factory (kotlin.a_2.b) returns.
 */
public interface LazyValue<T> extends kotlin.Lazy<T> {
}
