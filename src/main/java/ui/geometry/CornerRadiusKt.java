/*
 * Helpers for a corner radius packed into one long, with x in the high 32 bits and y in the low 32
 * bits, plus the zero radius constant.
 */
package ui.geometry;

import compose.ComposeUtils;
import app.media.MediaUtils;

public abstract class CornerRadiusKt {
    public static final long ZeroRadius;
    public static final int zeroFlags;

    static {
        zeroFlags = 0;
        ZeroRadius = ComposeUtils.packFloatPair(0.0f, 0.0f);
    }

    /**
     * Compares raw bits, so 0.0 and -0.0 count as different.
     */
    public static final boolean areEqual(long j, long j2) {
        return j == j2;
    }

    public static final float getX(long j) {
        return Float.intBitsToFloat((int) (j >> 32));
    }

    public static final float getY(long j) {
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    public static String cornerRadiusToString(long j) {
        // Equal x and y print as circular with one value; otherwise the radius prints as
        // elliptical with both values.
        if (getX(j) == getY(j)) {
            return "CornerRadius.circular(" + MediaUtils.formatFloat(getX(j)) + ')';
        }
        return "CornerRadius.elliptical(" + MediaUtils.formatFloat(getX(j)) + ", " + MediaUtils.formatFloat(getY(j)) + ')';
    }
}
