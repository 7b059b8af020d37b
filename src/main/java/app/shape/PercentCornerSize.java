/*
 * Corner size given as a percentage, from 0 to 100, of a dimension unpacked from the long
 * argument. The density converter is accepted but not used.
 */
package app.shape;

import ui.geometry.PackedSize;

import z1.DpConverter;

public final class PercentCornerSize implements CornerSize {
    public final float percent;

    public PercentCornerSize(float f) {
        this.percent = f;
        // Both bounds are inclusive, so 0 and 100 are accepted; NaN fails both comparisons and is
        // also accepted.
        if (f < 0.0f || f > 100.0f) {
            throw new IllegalArgumentException("The percent should be in the range of [0, 100]");
        }
    }

    @Override // app.shape.CornerSize
    public final float resolve(long j, DpConverter density) {
        float minDimension = PackedSize.c(j);
        // Scales the value from PackedSize.c(j), so 25 percent of 80 gives 20. Density is not used.
        return this.percent / 100.0f * minDimension;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentCornerSize)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, consistent
        // with Float.hashCode.
        return Float.compare(this.percent, ((PercentCornerSize) obj).percent) == 0;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
