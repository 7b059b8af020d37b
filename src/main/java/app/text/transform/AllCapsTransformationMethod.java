/*
 * Shows text in upper case using the locale field, and does nothing when focus changes.
 */
package app.text.transform;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformationMethod implements TransformationMethod {
    public Locale locale;

    @Override
    public final CharSequence getTransformation(CharSequence sequence, View view) {
        // Null text stays null. Other text is turned into a plain String in upper case, so any
        // spans are dropped.
        if (sequence != null) {
            return sequence.toString().toUpperCase(locale);
        }
        return null;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sequence, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
