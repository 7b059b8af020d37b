/*
 * Runnable that a web view posts to itself, with the mode choosing the job. Mode 0 loads a local
 * file into the web view as a file URL. Any other mode reports the URL to the web view's
 * webViewCallback, if one is set.
 */
package ads.ui;

import com.cloud.hisavana.sdk.api.view.MediaView;
import com.cloud.hisavana.sdk.common.widget.InteractiveWebView;

import app.ad.ui.WebViewCallback;

public final class WebViewTask implements Runnable {
    public final int mode;
    public final InteractiveWebView webView;
    public final String url;

    public WebViewTask(InteractiveWebView webView, String url, int i) {
        this.mode = i;
        this.webView = webView;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String url = this.url;
        InteractiveWebView webView = this.webView;
        switch (this.mode) {
            case 0:
                // reading the static field makes sure MediaView is initialized
                int marker = MediaView.initMarker;
                webView.loadUrl("file://" + url);
                return;
            default:
                // With no callback set, the URL change is dropped.
                WebViewCallback webViewCallback = webView.webViewCallback;
                if (webViewCallback != null) {
                    webViewCallback.onUrlChanged(url);
                    return;
                }
                return;
        }
    }
}
