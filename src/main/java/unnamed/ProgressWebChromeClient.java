/*
 * Forwards each progress update of the WebView to the indicator after the default handling; with a
 * null indicator only the default handling runs.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a web page's loading progress on the screen's progress indicator.
 */
public class ProgressWebChromeClient extends WebChromeClient {

    private final WebIndicatorManager indicator;

    public ProgressWebChromeClient(WebIndicatorManager indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) {
            indicator.progress(view, newProgress);
        }
    }
}
