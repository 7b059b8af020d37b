package androidx.compose.ui.text.input;

import java.text.BreakIterator;
import java.util.Locale;

/**
 * Word boundaries of one text: a word BreakIterator over it, and the offset check its users run
 * before each query.
 */
public final class WordBoundaries {
    public final CharSequence d;
    public final BreakIterator e;

    public WordBoundaries(CharSequence text, Locale locale) {
        this.d = text;
        this.e = BreakIterator.getWordInstance(locale);
        this.e.setText(text.toString());
    }

    /** Throws IllegalArgumentException when offset lies outside 0..length of the text. */
    public void a(int offset) {
        if (offset < 0 || offset > d.length()) {
            throw new IllegalArgumentException("Invalid offset: " + offset + ". Valid range is [0 , " + d.length() + "]");
        }
    }
}
