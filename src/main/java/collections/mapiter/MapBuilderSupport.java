/*
 * Declares an empty final class with no declared members.
 */
package collections.mapiter;

public final class MapBuilderSupport {
}
