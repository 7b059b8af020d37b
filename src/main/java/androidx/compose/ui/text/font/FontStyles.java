package androidx.compose.ui.text.font;

/**
 * Font styles as ints: 0 normal, 1 italic.
 */
public final class FontStyles {
    private FontStyles() {
    }

    /** Whether the two styles are the same. */
    public static boolean a(int style, int other) {
        return style == other;
    }
}
