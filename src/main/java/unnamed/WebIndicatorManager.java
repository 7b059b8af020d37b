package unnamed;

import android.webkit.WebView;

import com.daldalia.xradio.webview.indicator.WebIndicator;

/**
 * Drives a page's load-progress bar from the web view's progress reports: it shows while the
 * page loads and hides when the load is complete. One manager per page
 * ({@link #getInstance()} makes a new one), joined to its bar with {@link #inJectIndicator}.
 */
public class WebIndicatorManager {

    private WebIndicator indicator;

    public static WebIndicatorManager getInstance() {
        return new WebIndicatorManager();
    }

    public WebIndicatorManager inJectIndicator(WebIndicator indicator) {
        this.indicator = indicator;
        return this;
    }

    /** A progress report of the web view (0 to 100). */
    public void progress(WebView view, int newProgress) {
        if (newProgress <= 0) {
            setProgress(0);
        } else if (newProgress < 100) {
            showIndicator();
            setProgress(newProgress);
        } else {
            finish();
        }
    }

    public void showIndicator() {
        if (indicator != null) {
            indicator.show();
        }
    }

    public void setProgress(int progress) {
        if (indicator != null) {
            indicator.setProgress(progress);
        }
    }

    /** The load is done: the bar fills and hides. */
    public void finish() {
        if (indicator != null) {
            indicator.setProgress(100);
        }
    }
}
