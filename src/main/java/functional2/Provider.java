/*
 * Supplies an untyped object each time it is called.
 */
package functional2;

public interface Provider {
    Object get();
}
