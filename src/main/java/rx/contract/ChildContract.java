/*
 * Marker interface that adds no members to MappedIterator.
 */
package rx.contract;

public interface ChildContract extends MappedIterator {}
