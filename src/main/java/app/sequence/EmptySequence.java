/*
 * Shared sequence with no items; any drop or take returns the same singleton, and its iterator is
 * the shared empty iterator.
 */
package app.sequence;

import collection.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements Sequence, SequenceSlicer {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public final Sequence drop(int i) {
        return INSTANCE;
    }

    @Override
    public final Sequence take(int i) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
