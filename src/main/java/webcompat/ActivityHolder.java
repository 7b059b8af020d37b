package webcompat;

import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

/** Dark rendering of web pages where the WebView supports it (0 off, 1 auto, 2 on). */
public final class ActivityHolder {
    private ActivityHolder() {
    }

    @SuppressWarnings("deprecation")
    public static void setForceDark(WebSettings settings, int mode) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(settings, mode);
        }
    }
}
