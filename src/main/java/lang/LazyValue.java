package lang;

/**
 * A value computed on first use and kept afterwards ({@link kotlin.Lazy}); the lazy factories
 * hand these out for services and helpers built on demand.
 */
public interface LazyValue<T> extends kotlin.Lazy<T> {
}
