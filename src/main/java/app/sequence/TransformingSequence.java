/*
 * Sequence holding a source, a boolean flag and a function; its iterator is a FilteringIterator
 * built over this sequence.
 */
package app.sequence;

import java.util.Iterator;

public final class TransformingSequence implements Sequence {
    public final Sequence source;
    public final boolean sendWhen;
    public final qz.k_2 transformer;

    public TransformingSequence(Sequence source, boolean sendWhen, qz.k_2 function1) {
        this.source = source;
        this.sendWhen = sendWhen;
        this.transformer = function1;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}
