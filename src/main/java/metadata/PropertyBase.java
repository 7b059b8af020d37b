/*
 * Callable descriptor that reports whether a property is const or lateinit.
 */
package metadata;

public interface PropertyBase extends CallableDescriptor {
    boolean isConst();

    boolean isLateinit();
}
