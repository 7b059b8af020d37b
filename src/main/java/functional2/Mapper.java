/*
 * Maps one untyped object to another.
 */
package functional2;

public interface Mapper {
    Object apply(Object t);
}
