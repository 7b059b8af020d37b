/*
 * Lazy view that either skips (kind 0) or keeps (kind 1) the first count items of a source
 * sequence. drop and take merge nested slices into one node over the original source where the
 * arithmetic allows, so repeated slicing does not stack wrappers. Iteration goes through
 * DropTakeIterator.
 */
package app.sequence;

import collection.DropTakeIterator;

import java.util.Iterator;

public final class DropTakeSequence implements Sequence, SequenceSlicer {
    // 0 skips the first count items, 1 keeps only the first count items
    public final int kind;
    public final int count;
    public final Sequence source;

    /**
     * i is the count and i2 the kind; both branches require a non-negative count.
     */
    public DropTakeSequence(Sequence sequence, int i, int i2) {
        this.kind = i2;
        switch (i2) {
            case 1:
                this.source = sequence;
                this.count = i;
                if (i >= 0) {
                    return;
                }
                throw new IllegalArgumentException(("count must be non-negative, but was " + i + '.').toString());
            default:
                this.source = sequence;
                this.count = i;
                if (i >= 0) {
                    return;
                }
                throw new IllegalArgumentException(("count must be non-negative, but was " + i + '.').toString());
        }
    }

    @Override // app.sequence.SequenceSlicer
    public final Sequence drop(int i) {
        int i2;
        switch (this.kind) {
            case 0:
                int i3 = this.count;
                // Chained drops add their counts, so drop 3 then drop 2 becomes one drop of 5 over
                // the source; if the sum overflows to negative, this node is wrapped instead.
                return (i3 < 0 || (i2 = i3 + i) < 0) ? new DropTakeSequence(this, i, 0) : new DropTakeSequence(this.source, i2, 0);
            default:
                int i4 = this.count;
                // Dropping as many items as were kept, or more, leaves nothing.
                if (i >= i4) {
                    return EmptySequence.INSTANCE;
                }
                // Take 5 then drop 2 becomes the source items at indexes 2 up to 5.
                return new SubSequence(this.source, i, i4);
        }
    }

    @Override // app.sequence.SequenceSlicer
    public final Sequence take(int i) {
        switch (this.kind) {
            case 0:
                int i2 = this.count;
                int i3 = i2 + i;
                // Drop 3 then take 4 becomes source indexes 3 up to 7; if the end index overflows,
                // this node is wrapped instead.
                return (i2 < 0 || i3 < 0) ? new DropTakeSequence(this, i, 1) : new SubSequence(this.source, i2, i3);
            default:
                // Taking at least as many as already kept returns this unchanged; take 5 then take
                // 3 becomes take 3 of the source.
                return i >= this.count ? this : new DropTakeSequence(this.source, i, 1);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new DropTakeIterator(this);
            default:
                return new DropTakeIterator(this, (byte) 0);
        }
    }
}
