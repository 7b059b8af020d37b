package androidx.compose.ui.text.font;

/**
 * A font family known by its platform name (such as "sans-serif").
 */
public class PlatformFontFamily {
    public final String a;

    public PlatformFontFamily(String name) {
        this.a = name;
    }
}
