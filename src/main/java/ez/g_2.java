package ez;

/**
 * A value computed on first use and kept: the holder that the lazy factory (kotlin.a_2.b) returns.
 */
public interface g_2<T> extends kotlin.Lazy<T> {
}
