package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps page loads in the web view and tells the screen when a page has finished loading.
 */
public class PageFinishedWebViewClient extends WebViewClient {

    public interface OnPageFinished {
        void onPageFinished(String url);
    }

    private final OnPageFinished onPageFinished;

    public PageFinishedWebViewClient(OnPageFinished onPageFinished) {
        this.onPageFinished = onPageFinished;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        onPageFinished.onPageFinished(url);
    }
}
