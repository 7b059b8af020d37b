package ez;

/**
 * A value computed on first use and kept: a kotlin.Lazy kept under this name.
 */
public interface g_2<T> extends kotlin.Lazy<T> {
}
