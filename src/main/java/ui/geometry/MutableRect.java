/*
 * Mutable edges that can be clipped in place and printed.
 */
package ui.geometry;

import app.media.MediaUtils;

public final class MutableRect {
    public float bottom;
    public float left;
    public float right;
    public float top;

    /**
     * Clips to the overlap with the given bounds, so edges only move inward: clipping 0,0,10,10 by
     * 5,5,20,20 leaves 5,5,10,10.
     */
    public final void include(float f, float f2, float f3, float f4) {
        this.left = Math.max(f, this.left);
        this.top = Math.max(f2, this.top);
        this.right = Math.min(f3, this.right);
        this.bottom = Math.min(f4, this.bottom);
    }

    /**
     * True when width or height is zero or negative, as happens after clipping by disjoint bounds.
     */
    public final boolean isEmpty() {
        return this.left >= this.right || this.top >= this.bottom;
    }

    @Override
    public final String toString() {
        return "MutableRect(" + MediaUtils.formatFloat(this.left) + ", " + MediaUtils.formatFloat(this.top) + ", " + MediaUtils.formatFloat(this.right) + ", " + MediaUtils.formatFloat(this.bottom) + ')';
    }
}
