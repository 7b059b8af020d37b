/*
 * Walks a kotlin MapBuilder's slots and returns the key stored in keysArray at each slot index,
 * throwing NoSuchElementException once the index reaches the builder's length.
 */
package collections.mapiter;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.builders.MapBuilder;
import rx.contract.MappedIterator;

public final class MapKeysIterator extends MapIteratorBase implements Iterator, MappedIterator {
    public MapKeysIterator(MapBuilder map) {
        super(map);
    }

    @Override // java.util.Iterator
    public final Object next() {
        prepareNext();
        if (this.index >= this.builder.length) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        this.index = i + 1;
        this.lastReturned = i;
        // Read through lastReturned, the slot just consumed, since index already points one past
        // it.
        Object obj = this.builder.keysArray[this.lastReturned];
        finishNext();
        return obj;
    }
}
