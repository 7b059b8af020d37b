/*
 * Lazy view of the source items from startIndex inclusive to endIndex exclusive. drop and take
 * narrow the index pair over the same source instead of wrapping this view.
 */
package app.sequence;

import iterators.SubSequenceIterator;

import java.util.Iterator;

public final class SubSequence implements Sequence, SequenceSlicer {
    public final Sequence source;
    public final int startIndex;
    public final int endIndex;

    /**
     * Rejects a negative start, a negative end, or an end below the start; an end equal to the
     * start is allowed and gives an empty view.
     */
    public SubSequence(Sequence sequence, int i, int i2) {
        this.source = sequence;
        this.startIndex = i;
        this.endIndex = i2;
        if (i < 0) {
            throw new IllegalArgumentException(("startIndex should be non-negative, but is " + i).toString());
        } else if (i2 < 0) {
            throw new IllegalArgumentException(("endIndex should be non-negative, but is " + i2).toString());
        } else if (i2 >= i) {
        } else {
            throw new IllegalArgumentException(("endIndex should be not less than startIndex, but was " + i2 + " < " + i).toString());
        }
    }

    @Override
    public final Sequence drop(int i) {
        int i2 = this.endIndex;
        int i3 = this.startIndex;
        // Dropping the whole length or more yields the empty sequence; with indexes 2 to 7 (length
        // 5), drop 2 gives 4 to 7.
        if (i >= i2 - i3) {
            return EmptySequence.INSTANCE;
        }
        return new SubSequence(this.source, this.startIndex + i, this.endIndex);
    }

    @Override
    public final Sequence take(int i) {
        int i2 = this.endIndex;
        int i3 = this.startIndex;
        // Taking at least the length returns this; with indexes 2 to 7, take 3 gives 2 to 5.
        if (i >= i2 - i3) {
            return this;
        }
        return new SubSequence(this.source, i3, i3 + i);
    }

    @Override
    public final Iterator iterator() {
        return new SubSequenceIterator(this);
    }
}
