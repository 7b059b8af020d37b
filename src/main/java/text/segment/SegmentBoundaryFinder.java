/*
 * Four offset queries: the next or previous start or end of a segment.
 */
package text.segment;

public interface SegmentBoundaryFinder {
    int nextStartBoundary(int anchorOffset);

    int previousStartBoundary(int anchorOffset);

    int nextEndBoundary(int startOffset);

    int previousEndBoundary(int startOffset);
}
