package app.font;

import android.graphics.Typeface;

/** Told when a requested font is loaded. */
public interface FontCallback {
    void onTypefaceLoaded(Typeface typeface);
}
