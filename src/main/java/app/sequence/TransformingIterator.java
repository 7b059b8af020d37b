/*
 * Read-only iterator that passes each item of a mapping sequence's source through that sequence's
 * transformer. Each call to next transforms one item, so mapping is lazy and ends when the source
 * iterator runs out.
 */
package app.sequence;

import java.util.Iterator;

import rx.contract.MappedIterator;

public final class TransformingIterator implements Iterator, MappedIterator {
    public final Iterator delegate;
    public final MappingSequence parent;

    public TransformingIterator(MappingSequence mappingSequence) {
        this.parent = mappingSequence;
        // The source is cast to Sequence, so the mapping sequence's source must implement it.
        this.delegate = ((Sequence) mappingSequence.source).iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        return ((qz.k_2) this.parent.transformer).invoke(this.delegate.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Removal is always refused, whatever the source iterator supports.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
