/*
 * Bidirectional iterator over a ReadOnlyList that starts at a given index and rejects add and set
 * with UnsupportedOperationException. hasPrevious, previous, nextIndex and previousIndex all read
 * the inherited cursor b, which the constructor sets to the start index.
 */
package collection;

import androidx.collection.m0_2;

import java.util.ListIterator;
import java.util.NoSuchElementException;

final public class ReadOnlyListIterator extends m0_2 implements ListIterator<Object> {
    public final ReadOnlyList list;

    public ReadOnlyListIterator(final ReadOnlyList list, int index) {
        super(list, 5);
        this.list = list;
        int size = this.list.size();
        Companion.checkPosition(index, size);
        this.b = index;
    }

    public void add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public boolean hasPrevious() {
        return b > 0;
    }

    public int nextIndex() {
        return b;
    }

    /**
     * Decrements before reading, so with b at 2 it returns element 1 and leaves b at 1; with b at
     * 0 it throws NoSuchElementException.
     */
    public Object previous() {
        if (!this.hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            --b;
            return this.list.get(b);
        }
    }

    public int previousIndex() {
        return b - 1;
    }

    public void set(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
