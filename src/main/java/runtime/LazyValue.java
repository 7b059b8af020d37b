package runtime;

/**
 * A value computed on first use and kept: a kotlin.Lazy kept under this name.
 */
public interface LazyValue<T> extends kotlin.Lazy<T> {
}
