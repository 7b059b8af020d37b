/*
 * Immutable rectangle given by left, top, right and bottom edges. Its size, center, intersection,
 * overlap and translation helpers each return new values. Offsets are read from a packed long
 * through Offset. Equality compares the edges with Float.compare, and the hash is built from the
 * same four edges.
 */
package ui.geometry;

import android.support.v4.media.session.StringHashHelpers;

import com.facebook.biddingkit.logging.BiddingKitGlobals;

import app.media.MediaUtils;

public final class Rect2 {
    public static final Rect2 Zero = new Rect2(0.0f, 0.0f, 0.0f, 0.0f);
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;

    public Rect2(float f, float f2, float f3, float f4) {
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
    }

    /**
     * The center lies half the width and height past left and top. Edges 10, 0, 30, 20 give x 20
     * and y 10, which are passed in that order to be packed.
     */
    public final long getCenter() {
        return BiddingKitGlobals.a(getWidth() / 2.0f + this.left, getHeight() / 2.0f + this.top);
    }

    public final float getHeight() {
        return this.bottom - this.top;
    }

    public final float getWidth() {
        return this.right - this.left;
    }

    /**
     * Disjoint inputs yield inverted edges rather than an error, and isEmpty then reports the
     * result as empty.
     */
    public final Rect2 intersect(Rect2 rect2) {
        return new Rect2(Math.max(this.left, rect2.left), Math.max(this.top, rect2.top), Math.min(this.right, rect2.right), Math.min(this.bottom, rect2.bottom));
    }

    public final boolean isEmpty() {
        return this.left >= this.right || this.top >= this.bottom;
    }

    public final boolean overlaps(Rect2 rect2) {
        // Comparisons are strict, so rectangles that only share an edge (right 10, other left 10)
        // do not overlap.
        return !(this.right <= rect2.left) && !(rect2.right <= this.left) && !(this.bottom <= rect2.top) && !(rect2.bottom <= this.top);
    }

    public final Rect2 translate(float f, float f2) {
        return new Rect2(this.left + f, this.top + f2, this.right + f, this.bottom + f2);
    }

    public final Rect2 translateByOffset(long j) {
        return new Rect2(this.left + Offset.getX(j), this.top + Offset.getY(j), this.right + Offset.getX(j), this.bottom + Offset.getY(j));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rect2)) {
            return false;
        }
        Rect2 rect2 = (Rect2) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the Float.hashCode values used in hashCode.
        if (Float.compare(this.left, rect2.left) == 0 && Float.compare(this.top, rect2.top) == 0 && Float.compare(this.right, rect2.right) == 0 && Float.compare(this.bottom, rect2.bottom) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bottom) + StringHashHelpers.b(this.right, StringHashHelpers.b(this.top, Float.hashCode(this.left) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "Rect.fromLTRB(" + MediaUtils.formatFloat(this.left) + ", " + MediaUtils.formatFloat(this.top) + ", " + MediaUtils.formatFloat(this.right) + ", " + MediaUtils.formatFloat(this.bottom) + ')';
    }
}
