package androidx.compose.ui.text.font;

import android.graphics.Typeface;

/**
 * Makes platform typefaces: of a named family (c) or of the default family (f), at a weight and
 * style.
 */
public interface b0_2 {
    Typeface c(x_2 family, v_2 weight, int style);

    Typeface f(v_2 weight, int style);
}
