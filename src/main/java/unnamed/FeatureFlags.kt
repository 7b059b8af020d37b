package unnamed

import androidx.webkit.WebViewFeature

/** Which WebView features (FORCE_DARK, ALGORITHMIC_DARKENING ...) this device's WebView has. */
object FeatureFlags {
    /** A feature newer than the bundled androidx.webkit (which throws for names it doesn't know) is not supported. */
    @JvmStatic
    fun isSupported(feature: String): Boolean = try {
        WebViewFeature.isFeatureSupported(feature)
    } catch (e: RuntimeException) {
        false
    }
}
