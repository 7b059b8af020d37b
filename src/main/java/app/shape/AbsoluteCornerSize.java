/*
 * Corner size given as a fixed value, which the density converter turns into the result; the
 * packed size argument plays no part.
 */
package app.shape;

import z1.FloatUtils;
import z1.DpConverter;

public final class AbsoluteCornerSize implements CornerSize {
    public final float size;

    public AbsoluteCornerSize(float f) {
        this.size = f;
    }

    @Override // app.shape.CornerSize
    public final float resolve(long j, DpConverter density) {
        // The long argument is unused; the result depends only on size and the converter's X
        // method.
        return density.X(this.size);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbsoluteCornerSize)) {
            return false;
        }
        // Equality goes through FloatUtils.areEqual rather than ==.
        return FloatUtils.areEqual(this.size, ((AbsoluteCornerSize) obj).size);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Float.hashCode(this.size);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "CornerSize(size = " + this.size + ".dp)";
    }
}
