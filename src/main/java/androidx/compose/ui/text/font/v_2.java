package androidx.compose.ui.text.font;

/**
 * A font weight from 1 to 1000 (a); f is the normal weight, 400.
 */
public final class v_2 {
    public static final v_2 f = new v_2(400);

    public final int a;

    public v_2(int weight) {
        if (weight < 1 || weight > 1000) {
            throw new IllegalArgumentException("Font weight can be in range [1, 1000]. Current value: " + weight);
        }
        this.a = weight;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof v_2 && ((v_2) other).a == a;
    }

    @Override
    public int hashCode() {
        return a;
    }
}
