package unnamed;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The two-way link between the app and its web pages: the web view runs the pages' scripts
 * (the app's interface object is added by the screen), and the app calls the pages' functions.
 */
public class JsBridge {

    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /** Runs the script in the page (on the main thread); its result is not needed. */
    public static void evaluate(WebView webView, String script) {
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
