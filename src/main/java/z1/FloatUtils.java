package z1;

/** Float comparisons that agree with Float.equals and Float.hashCode. */
public final class FloatUtils {
    private FloatUtils() {
    }

    /** True when both floats are the same value (NaN equals NaN, 0.0 differs from -0.0). */
    public static boolean areEqual(float a, float b) {
        return Float.compare(a, b) == 0;
    }
}
