/*
 * Weights compare by their number alone, so two instances of 400 are equal and share the hash 400.
 */
package androidx.compose.ui.text.font;

/**
 * A font weight from 1 to 1000 (a); f is the normal weight, 400.
 */
public final class FontWeightValue {
    /**
     * Shared normal weight; it is equal to any new instance of 400.
     */
    public static final FontWeightValue f = new FontWeightValue(400);

    public final int a;

    public FontWeightValue(int weight) {
        // Both bounds are inclusive: 1 and 1000 pass, while 0 and 1001 throw.
        if (weight < 1 || weight > 1000) {
            throw new IllegalArgumentException("Font weight can be in range [1, 1000]. Current value: " + weight);
        }
        this.a = weight;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontWeightValue && ((FontWeightValue) other).a == a;
    }

    @Override
    public int hashCode() {
        return a;
    }
}
