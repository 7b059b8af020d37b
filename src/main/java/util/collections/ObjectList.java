/*
 * Combines List, MappedIterator and EntryList into one interface, adding no members.
 */
package util.collections;

import java.util.List;

import rx.contract.MappedIterator;

public interface ObjectList<T> extends List<T>, MappedIterator, entries.EntryList<T> {
    
}
