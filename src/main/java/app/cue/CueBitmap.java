/*
 * An immutable value holder for one subtitle cue: the constructor stores each of its seventeen
 * arguments unchanged in the matching public final field, with no checks or defaults, so callers
 * read the fields directly.
 */
package app.cue;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * One subtitle cue: text or a bitmap, where it sits on the screen (line, position and their
 * anchors, fractions of the viewport), its size, window colour, vertical layout and shear.
 */
public final class CueBitmap {
    /**
     * The caller's CharSequence itself is kept, not a copy, so a mutable one can still change
     * after construction.
     */
    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    /**
     * Only the reference is final; the Bitmap's pixels stay shared with the caller.
     */
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final int textSizeType;
    public final float textSize;
    public final float size;
    public final float bitmapHeight;
    public final boolean windowColorSet;
    public final int windowColor;
    public final int verticalType;
    public final float shearDegrees;

    /**
     * Six floats and six ints sit among these positional arguments, so swapping two of the same
     * type, such as line and position, still compiles.
     */
    public CueBitmap(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment,
                     Bitmap bitmap, float line, int lineType, int lineAnchor, float position, int positionAnchor,
                     int textSizeType, float textSize, float size, float bitmapHeight, boolean windowColorSet,
                     int windowColor, int verticalType, float shearDegrees) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
    }
}
