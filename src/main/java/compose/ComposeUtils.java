package compose;

/** Small helpers of the compiled Compose geometry code. */
public final class ComposeUtils {
    private ComposeUtils() {
    }

    /** Two floats in one long: the bits of first in the high 32 bits, those of second in the low 32. */
    public static long packFloatPair(float first, float second) {
        return (((long) Float.floatToRawIntBits(first)) << 32) | (((long) Float.floatToRawIntBits(second)) & 0xFFFFFFFFL);
    }
}
