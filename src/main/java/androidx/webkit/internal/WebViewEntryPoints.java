package androidx.webkit.internal;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * The installed WebView's support-library entry points, as the app's adapter over the WebView
 * provider factory hands them out: each boundary object is a typed view of what the provider returns.
 */
public interface WebViewEntryPoints {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    StaticsBoundaryInterface getStatics();

    DropDataContentProviderBoundaryInterface getDropDataProvider();

    /** The features the installed WebView supports. */
    String[] w();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
