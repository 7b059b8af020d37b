/*
 * Walks a kotlin MapBuilder's slots and returns, for each, a MapEntry built from the builder and
 * the slot index, stopping at the builder's length.
 */
package collections.mapiter;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.builders.MapBuilder;
import rx.contract.MappedIterator;

public final class MapEntryIterator extends MapIteratorBase implements Iterator, MappedIterator {
    public MapEntryIterator(MapBuilder map) {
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
        // lastReturned records the slot just handed out while index already points one past it;
        // with index 2 the entry is slot 2 and index becomes 3.
        this.lastReturned = i;
        MapEntry entry = new MapEntry(this.builder, this.lastReturned);
        finishNext();
        return entry;
    }
}
