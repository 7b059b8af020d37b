/*
 * Finds user-perceived character boundaries in a copy of the text taken at construction:
 * findSyncIndex gives the next boundary after an offset, findKeyframeIndex the last one before it.
 */
package text.segment;

import ads.util.MediaUtil;

import java.text.BreakIterator;

public final class BreakIteratorSegmentFinder extends MediaUtil {
    public final BreakIterator iterator;

    public BreakIteratorSegmentFinder(CharSequence charSequence) {
        iterator = BreakIterator.getCharacterInstance();
        iterator.setText(charSequence.toString());
    }

    @Override
    public final int findSyncIndex(int n) {
        // Returns BreakIterator.DONE (-1) past the last boundary; offsets outside the text throw
        // IllegalArgumentException.
        return iterator.following(n);
    }

    @Override
    public final int findKeyframeIndex(int n) {
        return iterator.preceding(n);
    }
}
