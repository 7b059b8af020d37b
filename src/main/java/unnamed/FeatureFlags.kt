package unnamed

import androidx.webkit.WebViewFeature

/** Which WebView features (FORCE_DARK, ALGORITHMIC_DARKENING ...) this device's WebView has. */
object FeatureFlags {
    @JvmStatic
    fun isSupported(feature: String): Boolean = WebViewFeature.isFeatureSupported(feature)
}
