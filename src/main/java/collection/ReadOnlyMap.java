/*
 * Map type that adds a getSource accessor on top of Map and MappedIterator.
 */
package collection;

import java.util.Map;

import rx.contract.MappedIterator;

public interface ReadOnlyMap extends Map<Object, Object>, MappedIterator {

    Object getSource();
}
