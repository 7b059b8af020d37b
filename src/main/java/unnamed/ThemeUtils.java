package unnamed;

/**
 * Records the theme the main screen now shows (see {@link ThemeHelper}).
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static void applyDarkMode(boolean isDarkMode) {
        ThemeHelper.update(isDarkMode);
    }
}
