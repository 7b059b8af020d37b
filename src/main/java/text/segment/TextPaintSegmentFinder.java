/*
 * Finds text-run boundaries for the given paint by passing the whole text and its current length
 * to TextRunCursor: findSyncIndex asks for the boundary following an offset, findKeyframeIndex for
 * the one preceding it.
 */
package text.segment;

import android.text.TextPaint;

import ads.util.MediaUtil;

import textrun.TextRunCursor;

public final class TextPaintSegmentFinder extends MediaUtil {
    public final CharSequence text;
    public final TextPaint paint;

    public TextPaintSegmentFinder(CharSequence charSequence, TextPaint textPaint) {
        this.text = charSequence;
        this.paint = textPaint;
    }

    @Override
    public final int findSyncIndex(final int anchorOffset) {
        // Read on every call, so later edits to a mutable CharSequence are reflected.
        int length = text.length();
        return TextRunCursor.following(paint, text, length, anchorOffset);
    }

    @Override
    public final int findKeyframeIndex(final int startOffset) {
        int length = text.length();
        return TextRunCursor.preceding(paint, text, length, startOffset);
    }
}
