package textrun;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Cursor positions between whole characters (grapheme clusters) of a text as the paint shapes it:
 * the position after or before an offset, over the text's first length characters.
 */
public final class TextRunCursor {
    private TextRunCursor() {
    }

    public static int following(TextPaint paint, CharSequence text, int length, int offset) {
        return paint.getTextRunCursor(text, 0, length, false, offset, Paint.CURSOR_AFTER);
    }

    public static int preceding(TextPaint paint, CharSequence text, int length, int offset) {
        return paint.getTextRunCursor(text, 0, length, false, offset, Paint.CURSOR_BEFORE);
    }
}
