package rx.contract;

/**
 * Marker for the mutable collection views written for Kotlin; like MappedIterator it adds no
 * members.
 */
public interface BaseContract extends MappedIterator {}
