/*
 * Two-dimensional offset packed into a long, with x in the high 32 bits and y in the low 32.
 * Static helpers handle arithmetic, distance and display, and a small wrapper's equality and hash
 * use the raw bits. Arithmetic unpacks each component, computes in float and repacks with
 * floatToRawIntBits.
 */
package ui.geometry;

import app.media.MediaUtils;

public final class Offset {
    public final long packedValue;

    public Offset(long j) {
        this.packedValue = j;
    }

    /**
     * Bit 1 of i keeps x, otherwise x becomes 0; bit 2 keeps y, otherwise y becomes f. With i = 1
     * and f = 5, the offset (3, 4) becomes (3, 5).
     */
    public static long packOffset(long j, int i, float f) {
        float x = (i & 1) != 0 ? getX(j) : 0.0f;
        float y = (i & 2) != 0 ? getY(j) : f;
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L);
    }

    public static final boolean areEqual(long j, long j2) {
        return j == j2;
    }

    /**
     * Euclidean length, so (3, 4) gives 5.
     */
    public static final float getDistance(long j) {
        float x = getX(j);
        float y = getY(j);
        return (float) Math.sqrt((y * y) + (x * x));
    }

    public static final float getX(long j) {
        return Float.intBitsToFloat((int) (j >> 32));
    }

    public static final float getY(long j) {
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    public static final boolean isSpecified(long j) {
        // bit test over both packed 32-bit components at once
        long j2 = j & 9223372034707292159L;
        return (~j2 & (j2 - 9187343246269874177L) & (-9223372034707292160L)) == -9223372034707292160L;
    }

    public static final long minus(long j, long j2) {
        float x = getX(j) - getX(j2);
        float y = getY(j) - getY(j2);
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L);
    }

    public static final long plus(long j, long j2) {
        float x = getX(j2) + getX(j);
        float y = getY(j2) + getY(j);
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L);
    }

    public static final long times(long j, float f) {
        float x = getX(j) * f;
        float y = getY(j) * f;
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L);
    }

    /**
     * Values that fail isSpecified print as "Offset.Unspecified" instead of their components.
     */
    public static String toDisplayString(long j) {
        if (isSpecified(j)) {
            return "Offset(" + MediaUtils.formatFloat(getX(j)) + ", " + MediaUtils.formatFloat(getY(j)) + ')';
        }
        return "Offset.Unspecified";
    }

    @Override
    public final boolean equals(Object obj) {
        // Raw-bit comparison: 0.0 and -0.0 differ, and identical NaN bits match.
        if ((obj instanceof Offset) && this.packedValue == ((Offset) obj).packedValue) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return toDisplayString(this.packedValue);
    }
}
