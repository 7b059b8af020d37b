package unnamed;

import android.os.Build;
import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;

/**
 * Dark rendering of web pages. Callers check first that the WebView has the feature
 * (FeatureFlags.isSupported("FORCE_DARK") / "ALGORITHMIC_DARKENING").
 */
public final class WebDarkModeUtil {

    private WebDarkModeUtil() {
    }

    /** WebSettings.FORCE_DARK_ON / FORCE_DARK_OFF / FORCE_DARK_AUTO. */
    @SuppressWarnings("deprecation")
    public static void setForceDark(WebSettings settings, int forceDark) {
        WebSettingsCompat.setForceDark(settings, forceDark);
    }

    /** Lets the WebView darken pages that have no dark theme of their own (Android 13 on). */
    public static void setAlgorithmicDarkening(WebSettings settings, boolean allow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            settings.setAlgorithmicDarkeningAllowed(allow);
        }
    }
}
