/*
 * Iterates a window of another iterable: the constructor advances the source to startIndex, then
 * position counts the items taken so hasNext and next can stop at endIndex.
 */
package iterators;

import app.sequence.SubSequence;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the items of a SubSequence: skips the source up to startIndex and stops at endIndex. */
public final class SubSequenceIterator implements Iterator<Object> {
    private final Iterator source;
    private final int endIndex;
    private int position;

    public SubSequenceIterator(SubSequence subSequence) {
        this.source = subSequence.source.iterator();
        this.endIndex = subSequence.endIndex;
        // Skipping stops early if the source runs out: a start of 5 on a 3-item source leaves
        // position at 3, and hasNext is false.
        while (position < subSequence.startIndex && source.hasNext()) {
            source.next();
            position++;
        }
    }

    @Override
    public boolean hasNext() {
        return position < endIndex && source.hasNext();
    }

    @Override
    public Object next() {
        if (position >= endIndex) {
            throw new NoSuchElementException();
        }
        position++;
        return source.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
