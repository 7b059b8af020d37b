package androidx.compose.ui.text.font;

import android.graphics.Typeface;

/**
 * Makes platform typefaces: of a named family (c) or of the default family (f), at a weight and
 * style.
 */
public interface TypefaceFactory {
    Typeface c(PlatformFontFamily family, FontWeightValue weight, int style);

    Typeface f(FontWeightValue weight, int style);
}
