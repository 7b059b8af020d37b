/*
 * Width and height packed into a long, with one reserved bit pattern meaning unspecified. Every
 * accessor throws IllegalStateException on that pattern, while toDisplayString prints
 * "Size.Unspecified" for it. Width is read from the low 32 bits and height from the high 32.
 */
package ui.geometry;

import app.media.MediaUtils;

public final class Size {
    public final long packedValue;

    public Size(long j) {
        this.packedValue = j;
    }

    public static final boolean areEqual(long j, long j2) {
        return j == j2;
    }

    public static final float getWidth(long j) {
        if (j != 9205357640488583168L) {
            return Float.intBitsToFloat((int) (j & 4294967295L));
        }
        throw new IllegalStateException("Size is unspecified");
    }

    public static final float getMinDimension(long j) {
        // For example, halves holding -3 and 2 compare as 3 and 2, so 2 is returned.
        if (j != 9205357640488583168L) {
            // sign bits cleared, so the smaller absolute component is returned
            return Math.min(Float.intBitsToFloat((int) ((j >> 32) & 2147483647L)), Float.intBitsToFloat((int) (j & 2147483647L)));
        }
        throw new IllegalStateException("Size is unspecified");
    }

    public static final float getHeight(long j) {
        if (j != 9205357640488583168L) {
            return Float.intBitsToFloat((int) (j >> 32));
        }
        throw new IllegalStateException("Size is unspecified");
    }

    /**
     * Like the accessors, this rejects the unspecified pattern instead of treating it as empty.
     */
    public static final boolean isEmpty(long j) {
        if (j != 9205357640488583168L) {
            // bit test over both packed 32-bit components at once
            long j2 = j & ~(((0x8000000080000000L & j) >>> 31) * -1);
            return (j2 & 4294967295L & (j2 >>> 32)) == 0L;
        }
        throw new IllegalStateException("Size is unspecified");
    }

    public static String toDisplayString(long j) {
        if (j != 9205357640488583168L) {
            // The high half, which getHeight reads, is printed before the low half.
            return "Size(" + MediaUtils.formatFloat(getHeight(j)) + ", " + MediaUtils.formatFloat(getWidth(j)) + ')';
        }
        return "Size.Unspecified";
    }

    @Override
    public final boolean equals(Object obj) {
        // Raw-bit comparison, consistent with Long.hashCode below, so sizes holding 0.0 and -0.0
        // differ.
        if ((obj instanceof Size) && this.packedValue == ((Size) obj).packedValue) {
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
