package rx.contract;

/**
 * Marker for collection types written for Kotlin's read-only views; it adds no members.
 */
public interface MappedIterator {}
