package webfeature;

import androidx.webkit.WebViewFeature;

/** WebView feature checks as the help page's web view makes them (androidx.webkit's WebViewFeature). */
public final class RxPlugins {
    private RxPlugins() {
    }

    /** Whether the installed WebView supports feature, a WebViewFeature name such as "FORCE_DARK". */
    public static boolean isFeatureSupported(String feature) {
        return WebViewFeature.isFeatureSupported(feature);
    }
}
