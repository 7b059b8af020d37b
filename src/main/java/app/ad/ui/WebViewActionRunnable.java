/*
 * Runnable to post to a WebView that reports a load result to the view's callback.
 */
package app.ad.ui;

import com.cloud.hisavana.sdk.common.widget.InteractiveWebView;

/**
 * Simple wrapper that represents a Runnable action posted to WebView
 */
public final class WebViewActionRunnable implements Runnable {

    public final int action;

    public final InteractiveWebView webView;

    public WebViewActionRunnable(InteractiveWebView webView, int action) {
        this.action = action;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // Action 0 means success. Every other value, including negatives, is treated as an error.
        switch (this.action) {
            case 0:
                // The callback is read when the runnable runs, not when it is built, so a callback
                // set after posting is still used. If it is null, nothing happens.
                WebViewCallback callback = this.webView.webViewCallback;
                if (callback != null) {
                    callback.onLoadSuccess();
                    return;
                }
                return;
            default:
                WebViewCallback callback2 = this.webView.webViewCallback;
                if (callback2 != null) {
                    callback2.onLoadError();
                    return;
                }
                return;
        }
    }
}
