package androidx.compose.ui.text.font;

/**
 * A font family known by its platform name (such as "sans-serif").
 */
public class x_2 {
    public final String a;

    public x_2(String name) {
        this.a = name;
    }
}
