package unnamed;

/**
 * The app's current light/dark theme, updated whenever the dark-mode setting or the system's
 * night mode changes.
 */
public final class ThemeHelper {

    private static volatile boolean darkMode;

    private ThemeHelper() {
    }

    public static void update(boolean isDarkMode) {
        darkMode = isDarkMode;
    }

    public static boolean isDarkMode() {
        return darkMode;
    }
}
