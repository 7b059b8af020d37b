/*
 * Adapts a SegmentBoundaryFinder to Android's SegmentFinder by forwarding each of the four
 * boundary queries unchanged, so results and edge cases come straight from the wrapped finder.
 */
package text.segment;

import android.text.SegmentFinder;

public final class SegmentFinderAdapter extends SegmentFinder {
    public final SegmentBoundaryFinder finder;

    public SegmentFinderAdapter(SegmentBoundaryFinder segmentBoundaryFinder) {
        this.finder = segmentBoundaryFinder;
    }

    public final int nextStartBoundary(int i) {
        return this.finder.nextStartBoundary(i);
    }

    public final int previousStartBoundary(int i) {
        return this.finder.previousStartBoundary(i);
    }

    public final int nextEndBoundary(int i) {
        return this.finder.nextEndBoundary(i);
    }

    public final int previousEndBoundary(int i) {
        return this.finder.previousEndBoundary(i);
    }
}
