package app.ad.ui;

/**
 * Callback interface for WebView load events.
 */
public interface WebViewCallback {

    /**
     * WebViewActionRunnable calls this for action 0 and onLoadError otherwise.
     */
    void onLoadSuccess();

    void onLoadError();

    void onUrlChanged(String newUrl);
}
