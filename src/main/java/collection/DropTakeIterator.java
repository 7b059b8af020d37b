package collection;

import app.sequence.DropTakeSequence;
import app.sequence.Sequence;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a DropTakeSequence: made with the sequence alone it skips the first count items of the
 * source (a drop); made with the extra byte it yields only the first count items (a take).
 */
public final class DropTakeIterator implements Iterator<Object> {
    private final Iterator source;
    private final boolean take;
    /** Items still to skip (drop) or still allowed (take). */
    private int left;

    public DropTakeIterator(DropTakeSequence sequence) {
        this.source = ((Sequence) sequence.source).iterator();
        this.left = sequence.count;
        this.take = false;
    }

    public DropTakeIterator(DropTakeSequence sequence, byte takeMarker) {
        this.source = ((Sequence) sequence.source).iterator();
        this.left = sequence.count;
        this.take = true;
    }

    private void skipDropped() {
        while (left > 0 && source.hasNext()) {
            source.next();
            left--;
        }
    }

    @Override
    public boolean hasNext() {
        if (take) {
            return left > 0 && source.hasNext();
        }
        skipDropped();
        return source.hasNext();
    }

    @Override
    public Object next() {
        if (take) {
            if (left == 0) {
                throw new NoSuchElementException();
            }
            left--;
            return source.next();
        }
        skipDropped();
        return source.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
