package androidx.compose.ui.text.font;

import android.graphics.Typeface;

/**
 * The platform Typeface style for a font weight and a font style (0 normal, 1 italic): weights from
 * 600 up count as bold.
 */
public final class TypefaceStyles {
    private TypefaceStyles() {
    }

    /** Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC for the weight and style. */
    public static int e(FontWeightValue weight, int style) {
        boolean bold = weight.a >= 600;
        boolean italic = FontStyles.a(style, 1);
        if (bold && italic) {
            return Typeface.BOLD_ITALIC;
        }
        if (bold) {
            return Typeface.BOLD;
        }
        return italic ? Typeface.ITALIC : Typeface.NORMAL;
    }
}
