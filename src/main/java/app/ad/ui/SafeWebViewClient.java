package app.ad.ui;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Subclasses inherit the renderer-crash handling below, so they keep the app alive too.
 */
public class SafeWebViewClient extends WebViewClient {

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Report the renderer crash as handled so the app is not killed with it
        return true;
    }
}
